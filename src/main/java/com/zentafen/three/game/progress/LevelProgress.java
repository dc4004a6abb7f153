/*
 * Keeps the state of one match-three game across three modes: Classic and Time each keep a
 * ClassicState, with TimeState adding a countdown timer, while Arcade keeps its score and loss
 * flag in the static fields of ProgressTracker. setMode points currentState at the state for the
 * chosen mode, and the query methods branch on mode. Because of this, Classic or Time mode must be
 * set before getRemaining or onGameOver reads currentState. recordWin is separate from the mode
 * states: it compares a won level's result with the player's stored best and writes any
 * improvement to preferences.
 */
package com.zentafen.three.game.progress;

import com.badlogic.gdx.utils.Json;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.screen.board.BoardState;

public final class LevelProgress {
    public int lives = 3;
    public int hints = 3;
    public int maxStars = 6;
    private static Json pool = new Json();
    public int startingTimeLimit = 6;
    public boolean timeLossArmed = true;
    /**
     * Both mode and currentState are transient and are null until setMode runs; setMode rebuilds
     * currentState from the saved classicState or timeState.
     */
    public transient GameRules.GameMode mode;
    public transient ClassicState currentState;
    /**
     * timeState is built eagerly, but classicState is only created the first time setMode selects
     * Classic.
     */
    public TimeState timeState = new TimeState();
    public ClassicState classicState;
    /** Lets the idle hint timer show hints. */
    public boolean hintsEnabled = true;

    /**
     * Arcade mode reads the static arcadeScore that ScoreManager adds to; every other mode reads
     * currentState.score.
     */
    public final int getRemaining() {
        if (this.isArcade()) {
            return ProgressTracker.arcadeScore;
        }
        return this.currentState.score;
    }

    public final boolean isArcade() {
        return this.mode == GameRules.GameMode.Arcade;
    }

    public final void onGameOver() {
        if (!this.isArcade()) {
            // The finished flag makes only the first game-over call log an event;
            // ClassicState.reset clears it again.
            if (!this.currentState.finished) {
                this.currentState.finished = true;
                MatchThreeGame.getInstance().logEvent("GAME OVER", "TIME_LOSE", "SCORE: " + this.timeState.score);
            }
        } else {
            // Unlike the branch above, the arcade branch has no guard, so it sets the flag and
            // logs an event on every call.
            ProgressTracker.arcadeLost = true;
            PlayerProgress playerProgress = MatchThreeGame.getInstance().ensureProgress();
            int level = playerProgress.currentLevel;
            String world = playerProgress.currentWorld.name;
            MatchThreeGame.getInstance().logEvent("Arcade Lose", String.valueOf(world), String.valueOf(level));
        }
    }

    /**
     * Ends the game before an end banner, so neither the time game nor the arcade timer keeps
     * counting while it is up.
     */
    public final void stop() {
        this.onGameOver();
    }

    /**
     * Only arcade levels carry level goals, such as the falling objects.
     */
    public final boolean isActive() {
        return this.isArcade();
    }

    /**
     * The time game, or an arcade level with a time limit.
     */
    public final boolean isTimed() {
        // && binds tighter than ||, so the level-info lookup only happens for arcade levels.
        return this.mode == GameRules.GameMode.Time
                || this.isArcade() && BoardState.getLevelInfo().limitKind() == GameRules.LimitKind.TIME;
    }

    /**
     * The goals banner opens arcade levels when it is enabled; the time game uses the default
     * banner.
     */
    public final boolean isGoalsBannerActive() {
        return this.isArcade() && MatchThreeGame.getProgress().isGoalsBannerEnabled();
    }

    public final void setMode(GameRules.GameMode gameMode) {
        this.mode = gameMode;
        if (gameMode == null) {
            this.mode = null;
            this.currentState = null;
        } else {
            switch (gameMode) {
                case Classic: {
                    if (this.classicState == null) {
                        this.classicState = this.new ClassicState();
                    }
                    this.currentState = this.classicState;
                    break;
                }
                case Time: {
                    if (this.timeState == null) {
                        this.timeState = this.new TimeState();
                    }
                    this.currentState = this.timeState;
                    break;
                }
                // Arcade keeps classicState and timeState but detaches currentState, so
                // getRemaining and onGameOver take their arcade branches.
                case Arcade: {
                    this.currentState = null;
                }
            }
        }
    }

    /**
     * Each value is written and flushed only when it beats the stored one: with a stored score of
     * 1200, a win with 900 writes nothing, but a win with 1500 writes key W-3-score for world W,
     * level 3.
     */
    public static void recordWin(int stars, int score) {
        PlayerProgress playerProgress = MatchThreeGame.getInstance().ensureProgress();
        int level = playerProgress.currentLevel;
        String world = playerProgress.currentWorld.name;
        if (score > playerProgress.getScore(world, level)) {
            playerProgress.prefs.putInteger(world + "-" + level + "-score", score).flush();
        }
        if (stars > playerProgress.getStarCount(world, level)) {
            playerProgress.prefs.putInteger("star-count-" + world + "-" + level, stars).flush();
        }
        // The win-level count holds the highest level number won in the world, not how many wins
        // there have been.
        if (level > playerProgress.getWinLevelCount(world)) {
            playerProgress.prefs.putInteger("win-level-count-" + world, level).flush();
        }
        MatchThreeGame.getInstance().logEvent("GAME OVER", "WIN", "World: <" + world + ">, level: " + level);
    }

    public class ClassicState {
        public int level = 1;
        public int score;
        public int[][] boardSnapshot;
        public int moves;
        public transient boolean finished;

        /**
         * Moving to the next level keeps score and boardSnapshot and clears only the move counter.
         */
        public void nextLevel() {
            ++this.level;
            this.moves = 0;
        }

        public void reset() {
            this.level = 1;
            this.score = 0;
            this.boardSnapshot = null;
            this.moves = 0;
            this.finished = false;
        }
    }

    public final class TimeState
    extends ClassicState {
        public float elapsed;
        public float pausedTime;

        public TimeState() {
            // super() runs the ClassicState field initializers first, so resetTimer sees level 1.
            super();
            this.resetTimer();
        }

        private void resetTimer() {
            // In a TimeState, moves holds the time budget in seconds, taken from the level through
            // GameRules.BonusScore.forCombo and halved with integer division.
            this.moves = GameRules.BonusScore.forCombo(this.level) / 2;
            this.elapsed = 0.0f;
        }

        public final int getTimeLeft() {
            // Adding 0.5 before the int cast rounds elapsed to the nearest second: with moves 30
            // and elapsed 4.6, the result is 30 - 5 = 25. The result goes negative once elapsed
            // passes the budget.
            return this.moves - (int)(this.elapsed + 0.5f);
        }

        @Override
        public final void nextLevel() {
            super.nextLevel();
            this.resetTimer();
        }

        @Override
        public final void reset() {
            // The base reset must come first so that the timer is rebuilt from level 1.
            super.reset();
            this.resetTimer();
            this.pausedTime = 0.0f;
        }

        /**
         * Called when the time game is restarted or rebuilt after it finished: the next game
         * starts from level 1 with a full budget.
         */
        public final void pause() {
            this.reset();
        }
    }

}
