/*
 * Keeps one goal panel in the static field current and returns it for a bonus type. A cached panel
 * of the matching class is reset and reused; otherwise a new panel replaces it.
 */
package com.zentafen.three.game.goal;

import com.zentafen.three.game.board3.GameRules.BonusType;

public final class GoalFactory {
    public static GoalBase current;

    public static GoalBase select(BonusType bonusType) {
        switch (bonusType) {
            case Flip:
                if (current instanceof FlipGoal)
                    current.reset();
                else
                    current = new FlipGoal();
                break;
            case Object:
                if (current instanceof ObjectGoal)
                    current.reset();
                else
                    current = new ObjectGoal();
                break;
            case Multiple_Collect:
                if (current instanceof MultipleCollectGoal)
                    current.reset();
                else
                    current = new MultipleCollectGoal();
                break;
            // Every other BonusType value gets a ScoreGoal.
            default:
                if (current instanceof ScoreGoal)
                    current.reset();
                else
                    current = new ScoreGoal();
        }

        // A panel replaced here is only dropped from the field; this method does not detach it
        // from any parent.
        return current;
    }
}
