/*
 * Shows the level's target score as a left-aligned label next to the goal title. The text comes
 * from BoardState.getTargetScore at construction and again on reset.
 */
package com.zentafen.three.game.goal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.board.BoardState;

public final class ScoreGoal extends GoalBase {
    protected Label label;

    public ScoreGoal() {
        BitmapFont font = MatchThreeGame.getInstance()
                .fonts.getFont("goal_object_font");

        label = new Label("" + BoardState.getTargetScore(), new Label.LabelStyle(
                font, Color.WHITE));
        label.setAlignment(8);
        label.setPosition(GameConstants.scoreGoalLabelX, GameConstants.scoreGoalLabelY);
        addActor(label);
    }

    @Override
    public final void reset() {
        super.reset();
        label.setText("" + BoardState.getTargetScore());
    }

    /**
     * Nothing is refreshed per frame; GoalBase.act still shows the achieved banner when the level
     * completes.
     */
    @Override
    protected final void updateProgress() {

    }
}
