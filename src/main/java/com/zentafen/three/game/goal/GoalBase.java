/*
 * Base scene2d Group for the goal panels. It adds the goal title image, then on each act frame
 * calls the subclass's updateProgress until ProgressTracker.levelCompleted turns true. On that
 * frame it adds an animated achieved banner once and stops calling updateProgress. reset removes
 * the banner and clears the flag, so updates resume for the next level.
 */
package com.zentafen.three.game.goal;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.effects4.SpriteDrawable;
import com.zentafen.three.game.progress.ProgressTracker;

public abstract class GoalBase extends Group {
    protected Image achievedBanner;

    protected boolean achieved = false;

    public GoalBase() {
        addTitle();
    }

    /**
     * Protected and final so that subclasses which clear all their children, such as
     * MultipleCollectGoal.rebuild, can add the title back.
     */
    protected final void addTitle() {
        SpriteDrawable titleDraw = MatchThreeGame.getInstance().createAnimation(
                "game-screen",
                "goal-text", GameConstants.goalTitleScale);
        Image titleImg = new Image(titleDraw);
        titleImg.setPosition(GameConstants.goalTitleX, GameConstants.goalTitleY);
        addActor(titleImg);
    }

    public void reset() {
        if (achievedBanner != null) {
            achievedBanner.remove();
            achievedBanner = null;
        }
        achieved = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Once the banner is shown, the counters stay frozen until reset.
        if (achieved)
            return;

        // This still runs on the frame the level completes, so the counters get a last refresh
        // before the banner appears.
        updateProgress();

        // Show the achieved banner once the level goal is reached
        if (ProgressTracker.levelCompleted && !achieved) {
            achieved = true;

            SpriteDrawable achDraw = MatchThreeGame.getInstance()
                    .createAnimation(
                            "game-screen",
                            "goal-achieved", 1.0F);
            achievedBanner = new Image(achDraw);
            achievedBanner.setPosition(GameConstants.goalAchievedX, GameConstants.goalAchievedY);
            // Origin 1 is Align.center, so the scale from 2 down to 0.8 over 0.2 seconds shrinks
            // the banner toward its middle.
            achievedBanner.setOrigin(1);
            achievedBanner.setScale(2f);
            achievedBanner.getColor().a = 0.8f;
            achievedBanner.addAction(Actions.scaleTo(0.8f, 0.8f, 0.2f, Interpolation.circleOut));
            achievedBanner.setRotation(10);
            addActor(achievedBanner);
        }
    }

    protected abstract void updateProgress();
}
