/*
 * Shows up to two object counters, for keys 14 and 15, beside the goal title. rebuild reads the
 * board targets for those keys and creates a group with an icon and a pulsing counter for each
 * positive target, moving the two apart when both exist. updateProgress reads the same keys from
 * ProgressTracker.savedScores and scoresByLevel, writes done/total, and pulses a counter when its
 * done count rises. reset rebuilds the groups and zeroes the remembered counts.
 */
package com.zentafen.three.game.goal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.MapUtils;
import com.zentafen.three.game.effects4.PulseActor;
import com.zentafen.three.game.effects4.SpriteDrawable;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;

public final class ObjectGoal extends GoalBase {
    Group firstGroup;
    Group secondGroup;

    Label firstLabel;
    Label secondLabel;

    PulseActor firstPulse;
    PulseActor secondPulse;

    /**
     * Highest done count already pulsed, one per counter. Only a higher count restarts that
     * counter's pulse.
     */
    int firstAchieved;
    int secondAchieved;

    public ObjectGoal() {
        rebuild();
    }

    private void rebuild() {
        // Clean previous state
        if (firstGroup != null) {
            // The old group is detached from this panel and cleared, so a rebuild never stacks a
            // second copy.
            firstGroup.remove();
            firstGroup.clear();
            firstGroup = null;
            firstLabel = null;
        }

        if (secondGroup != null) {
            secondGroup.remove();
            secondGroup.clear();
            secondGroup = null;
            secondLabel = null;
        }

        // Target counts of the two goal object types
        int targetFirstCount = MapUtils.getOrDefault(BoardState.getTargetCounts(), 14, 0);
        int targetSecondCount = MapUtils.getOrDefault(BoardState.getTargetCounts(), 15, 0);

        // A counter is created only for a positive board target. With both targets at zero, the
        // panel shows just the title.
        if (targetFirstCount > 0) {
            firstGroup = new Group();
            Image firstGoalSprite = createIcon(1);
            firstGoalSprite.setPosition(GameConstants.objectGoalIconX, GameConstants.objectGoalIconY);

            firstLabel = createCounter();
            firstLabel.setAlignment(1);
            firstPulse = new PulseActor(firstLabel, 0.2f, 0.4f);
            firstPulse.setPosition(GameConstants.objectGoalCounterX, GameConstants.objectGoalCounterY);

            firstGroup.addActor(firstGoalSprite);
            firstGroup.addActor(firstPulse);
            // Both groups start at the same spot, offset from the title.
            firstGroup.setPosition(GameConstants.goalTitleX + GameConstants.objectGoalOffsetX, GameConstants.goalTitleY);
            addActor(firstGroup);
        }

        if (targetSecondCount > 0) {
            secondGroup = new Group();
            Image secondGoalSprite = createIcon(2);
            secondGoalSprite.setPosition(GameConstants.objectGoalIconX, GameConstants.objectGoalIconY);

            secondLabel = createCounter();
            secondPulse = new PulseActor(secondLabel, 0.2f, 0.4f);
            secondPulse.setPosition(GameConstants.objectGoalCounterX, GameConstants.objectGoalCounterY);

            secondGroup.addActor(secondGoalSprite);
            secondGroup.addActor(secondPulse);
            secondGroup.setPosition(GameConstants.goalTitleX + GameConstants.objectGoalOffsetX, GameConstants.goalTitleY);
            addActor(secondGroup);

            // When both goal objects are shown, move them apart
            if (targetFirstCount > 0) {
                // Reached only when both targets are positive. Each group moves by its own
                // constant so the two no longer overlap.
                firstGroup.moveBy(0, GameConstants.objectGoalFirstShiftY);
                secondGroup.moveBy(0, GameConstants.objectGoalSecondShiftY);
            }
        }
    }

    private static Image createIcon(int number) {
        SpriteDrawable drw = MatchThreeGame.getInstance().createAnimation(
                "game-screen",
                "goal_object" + number, GameConstants.objectGoalIconScale);
        return new Image(drw);
    }

    private static Label createCounter() {
        BitmapFont font = MatchThreeGame.getInstance()
                .fonts.getFont("goal_object_font");
        // This text is replaced by the first update that finds a positive saved value for the
        // counter's key.
        Label label = new Label("10/36", new Label.LabelStyle(
                font, Color.WHITE));
        label.setAlignment(1);
        return label;
    }

    @Override
    public final void reset() {
        super.reset();
        rebuild();

        // Zeroed after rebuild, so the first positive count of the new level pulses.
        firstAchieved = 0;
        secondAchieved = 0;
    }

    @Override
    protected final void updateProgress() {
        if (MapUtils.getOrDefault(ProgressTracker.savedScores, 14, 0) > 0) {
            int count = ProgressTracker.savedScores.get(14)
                    - ProgressTracker.scoresByLevel.get(14);
            // Example: saved 12 and scoresByLevel 4 give 8/12. This branch expects firstLabel to
            // exist, which rebuild ensures only when the board target for key 14 is positive.
            firstLabel.setText(count + "/" + ProgressTracker.savedScores.get(14));

            // Pulses once per increase: going from 8 to 9 restarts the pulse, while staying at 9
            // does not.
            if (count > firstAchieved) {
                firstPulse.restart();
                firstAchieved = count;
            }
        }

        if (MapUtils.getOrDefault(ProgressTracker.savedScores, 15, 0) > 0) {
            int count = ProgressTracker.savedScores.get(15)
                    - ProgressTracker.scoresByLevel.get(15);
            // Same rule for key 15 and the second counter.
            secondLabel.setText(count + "/" + ProgressTracker.savedScores.get(15));

            if (count > secondAchieved) {
                secondPulse.restart();
                secondAchieved = count;
            }
        }
    }
}
