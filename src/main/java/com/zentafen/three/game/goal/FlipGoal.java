/*
 * Shows the flip goal as one icon plus a counter Label wrapped in a PulseActor, both placed from
 * GameConstants. GoalBase.act calls updateProgress each frame. It reads key 1 of
 * ProgressTracker.savedTimes and timesByLevel, writes "done/total" into the label, and restarts
 * the pulse when the done count rises. reset clears the remembered count.
 */
package com.zentafen.three.game.goal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.effects4.PulseActor;
import com.zentafen.three.game.progress.ProgressTracker;

public final class FlipGoal extends GoalBase {
    /**
     * Highest done count pulsed so far. Only a count above it restarts the pulse, so frames that
     * repeat a count stay quiet.
     */
    protected int lastValue;
    protected Label label;
    protected PulseActor pulse;

    public FlipGoal() {
        BitmapFont font = MatchThreeGame.getInstance().fonts.getFont("goal_object_font");

        Image goalSprite = new Image(MatchThreeGame.getInstance().createAnimation(
                "game-screen",
                "block-score-goal", GameConstants.flipGoalIconScale));
        goalSprite.setPosition(GameConstants.flipGoalIconX, GameConstants.flipGoalIconY);
        addActor(goalSprite);

        label = new Label("", new Label.LabelStyle(font, Color.WHITE));
        // Alignment 1 is libGDX Align.center.
        label.setAlignment(1);
        pulse = new PulseActor(label, 0.2f, 0.5f);
        pulse.setPosition(GameConstants.flipGoalCounterX, GameConstants.flipGoalCounterY);
        addActor(pulse);
    }

    @Override
    public final void reset() {
        super.reset();
        lastValue = 0;
    }

    @Override
    protected final void updateProgress() {
        if (ProgressTracker.savedTimes.containsKey(1)) {
            // Example: savedTimes 10 and timesByLevel 7 give a count of 3, shown as 3/10.
            int count = ProgressTracker.savedTimes.get(1) - ProgressTracker.timesByLevel.get(1);
            label.setText(count + "/" + ProgressTracker.savedTimes.get(1));

            if (lastValue < count) {
                pulse.restart();
                lastValue = count;
            }
        }
    }
}
