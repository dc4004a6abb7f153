/*
 * Gathers static game-rule helpers: the gem colour count, goal modes, bonus types, game modes, a
 * combo bonus formula and int limit-kind constants. Each GoalMode pairs a moves or time limit with
 * a goal. It maps to a BonusType through bonusType and to a LimitKind int through limitKind.
 */
package com.zentafen.three.game.board3;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.board.BoardState;

public abstract class GameRules {
    /**
     * The gem colour count. In moves mode it comes from the board state; otherwise it is fixed
     * at 7.
     */
    public static final int colorCount() {
        return MatchThreeGame.getInstance().ensureProgress().isMovesMode() ? BoardState.getColorCount() : 7;
    }

    public static enum GoalMode {
        MovesFlip,
        MovesObject,
        MovesScore,
        MovesMultipleCollect,
        TimeFlip,
        TimeObject,
        TimeScore,
        TimeMultipleCollect;

        /**
         * The Moves and Time constants with the same goal return the same bonus type. The default
         * branch returns Score.
         */
        public final BonusType bonusType() {
            switch(this) {
                case MovesFlip:
                case TimeFlip:
                    return BonusType.Flip;
                case MovesObject:
                case TimeObject:
                    return BonusType.Object;
                case MovesScore:
                case TimeScore:
                    return BonusType.Score;
                case MovesMultipleCollect:
                case TimeMultipleCollect:
                    return BonusType.Multiple_Collect;
                default:
                    return BonusType.Score;
            }
        }

        /**
         * Every Moves constant gives LimitKind.MOVES and every Time constant gives TIME. The
         * result is a plain int, not an enum.
         */
        public final int limitKind() {
            switch(this) {
                case MovesFlip:
                case MovesObject:
                case MovesScore:
                case MovesMultipleCollect:
                    return LimitKind.MOVES;
                case TimeFlip:
                case TimeObject:
                case TimeScore:
                case TimeMultipleCollect:
                    return LimitKind.TIME;
                default:
                    return LimitKind.MOVES;
            }
        }
    }

    public static enum BonusType {
        Flip,
        Object,
        Score,
        Multiple_Collect;
    }

    public static enum GameMode {
        Classic,
        Time,
        Arcade;
    }

    public static final class BonusScore {
        /**
         * Examples: combo 1 gives 0 + 4000 = 4000, combo 2 gives 1000*1*2 + 4000 = 6000, and combo
         * 3 gives 1000*2*3 + 4000 = 10000.
         */
        public static int forCombo(int combo) {
            return 1000 * (combo - 1) * combo + 4000;
        }
    }

    /**
     * These are int constants rather than an enum, and GoalMode.limitKind returns one of them.
     */
    public static final class LimitKind {
        public static final int MOVES = 1;
        public static final int TIME = 2;
        private static final int[] values;

        static {
            values = new int[]{MOVES, TIME};
        }

        protected LimitKind() {
        }

        public static int[] valuesCopy() {
            // Returns a clone, so callers can't change the shared array.
            return (int[]) values.clone();
        }
    }
}
