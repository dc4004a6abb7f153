/*
 * Shows a score that climbs smoothly toward its target: the arcade score in arcade mode, otherwise
 * the game state's remaining value. The label is wrapped in a PulseActor that restarts whenever
 * the target changes.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.effects4.PulseActor;
import com.zentafen.three.game.progress.ProgressTracker;

public final class ScoreLabel extends GameComponent {

    protected StringBuilder scoreBuilder = new StringBuilder();
    protected Label scoreText;
    protected PulseActor scorePulse;
    protected double displayedScore, targetScore;

    public ScoreLabel() {
        scoreText = MatchThreeGame.createShadowLabel("0", "unified_ui_score_val_font",
                Color.valueOf("c61f00"));
        // Alignment 8 left-aligns the text.
        scoreText.setAlignment(8);
        scoreText.layout();
        scorePulse = new PulseActor(scoreText, 0.2, 0.4);
        scorePulse.duration = 0.2;
        addActor(scorePulse);
    }

    public double getDisplayedScore() {
        return displayedScore;
    }

    private void setTargetScore(final int val) {
        // Only a new non-negative value is accepted, so the pulse fires once per change. Negative
        // values leave the old target.
        if (targetScore != val && val >= 0) {
            targetScore = val;
            scorePulse.restart();
        }
    }

    @Override
    public void act(float delta) {

        if (MatchThreeGame.gameState.isArcade()) {
            setTargetScore(ProgressTracker.arcadeScore);
        } else {
            setTargetScore(MatchThreeGame.gameState.getRemaining());
        }

        // Each frame closes a tenth of the gap. Example: from 0 toward 100 the shown value goes
        // 10, 19, 27.1 and so on, and snaps to the target once within 1.
        if (Math.abs(targetScore - displayedScore) >= 1) {
            displayedScore += (targetScore - displayedScore) / 10.0;
        } else {
            displayedScore = targetScore;
        }

        scoreBuilder.setLength(0);
        // The cast cuts off the fraction, so the text never shows a value the easing has not yet
        // reached.
        scoreBuilder.append((int) displayedScore);
        scoreText.setText(scoreBuilder);

        super.act(delta);
    }

    @Override
    public void show() {
        // Resets both values so a new level starts counting from zero, without a pulse.
        displayedScore = targetScore = 0;
        scoreText.setText("0");
    }
}
