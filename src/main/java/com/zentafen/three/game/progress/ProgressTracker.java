/*
 * Holds, as static session state, the counters for an arcade level: the moves and time left, the
 * arcade score, the result flags, and eight maps copied from BoardState. resetSession rebuilds all
 * of this from the current BoardState level. tick and spendMove count the time or move limit down,
 * depending on the level's limit kind. ScoreManager adds points to arcadeScore and reads
 * crackerComboLength and timeRanOut. LevelProgress sets arcadeLost and reads arcadeScore.
 */
package com.zentafen.three.game.progress;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.screen.board.BoardState;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProgressTracker {
    /**
     * The ByLevel maps are working copies of the matching saved maps. resetSession also gives each
     * of their base keys a mirror entry at key + 1000000.
     */
    public static Map<Integer, Integer> starsByLevel = new LinkedHashMap<>();
    public static Map<Integer, Integer> scoresByLevel = new LinkedHashMap<>();
    public static Map<Integer, Integer> movesByLevel = new LinkedHashMap<>();
    public static Map<Integer, Integer> timesByLevel = new LinkedHashMap<>();
    public static Map<Integer, Integer> savedStars = new LinkedHashMap<>();
    public static Map<Integer, Integer> savedScores = new LinkedHashMap<>();
    public static Map<Integer, Integer> savedMoves = new LinkedHashMap<>();
    public static Map<Integer, Integer> savedTimes = new LinkedHashMap<>();
    public static boolean arcadeLost = false;
    public static boolean bonusUsed = false;
    public static boolean timeRanOut = false;
    public static boolean levelCompleted = false;
    public static boolean levelFailed = false;
    public static int crackerComboLength = 0;
    public static int arcadeScore = 0;
    /**
     * Moves still left on a moves-limited level. resetSession sets it to the start limit, and
     * spendMove counts it down.
     */
    public static int baseline = 0;
    public static float timeRemaining = 0.0f;

    /**
     * Example: startLimit 12 with baseline 10 gives 3.
     */
    public static int moveNumber() {
        // Right after resetSession, baseline equals the start limit, so the move number is 1.
        return BoardState.getStartLimit() - baseline + 1;
    }

    public static void tick(float delta) {
        // The short-circuit means the subtraction only runs while time is positive on a
        // time-limited arcade level; an overshoot such as 0.3 - 0.5 is clamped to 0.
        if (MatchThreeGame.getInstance().ensureProgress().isArcadeMode() && BoardState.getLevelInfo().limitKind() == GameRules.LimitKind.TIME && timeRemaining > 0.0f && (timeRemaining -= delta) < 0.0f) {
            timeRemaining = 0.0f;
        }
    }

    public static void resetSession() {
        ProgressTracker.arcadeLost = false;
        ProgressTracker.bonusUsed = false;
        ProgressTracker.timeRanOut = false;
        ProgressTracker.levelCompleted = false;
        ProgressTracker.levelFailed = false;
        ProgressTracker.arcadeScore = 0;
        // Both limits start from the same start value, and the level's limit kind decides which
        // one tick or spendMove counts down.
        baseline = BoardState.getStartLimit();
        timeRemaining = BoardState.getStartLimit();
        savedStars.clear();
        savedScores.clear();
        savedMoves.clear();
        savedTimes.clear();
        starsByLevel.clear();
        scoresByLevel.clear();
        movesByLevel.clear();
        timesByLevel.clear();
        savedStars.putAll(BoardState.getInitialCounts());
        savedScores.putAll(BoardState.getTargetCounts());
        savedMoves.putAll(BoardState.getBonuses());
        savedTimes.putAll(BoardState.getSpecials());
        // The loops below read from the saved maps while they write to the working maps, so no map
        // is changed while it is being iterated.
        starsByLevel.putAll(savedStars);
        scoresByLevel.putAll(savedScores);
        movesByLevel.putAll(savedMoves);
        timesByLevel.putAll(savedTimes);
        // Copy each base entry to key + 1000000 where that key is not present yet
        for (Integer key : savedStars.keySet()) {
            // Example: saved {5: 2} gives working {5: 2, 1000005: 2}. A mirror key that is already
            // present keeps its own value, and keys of 1000000 or more get no mirror.
            if (key >= 1000000 || starsByLevel.containsKey(1000000 + key)) continue;
            starsByLevel.put(1000000 + key, starsByLevel.get(key));
        }
        for (Integer key : savedScores.keySet()) {
            if (key >= 1000000 || scoresByLevel.containsKey(key + 1000000)) continue;
            scoresByLevel.put(key + 1000000, scoresByLevel.get(key));
        }
        for (Integer key : savedMoves.keySet()) {
            if (key >= 1000000 || savedMoves.containsKey(key + 1000000)) continue;
            movesByLevel.put(key + 1000000, movesByLevel.get(key));
        }
        for (Integer key : savedTimes.keySet()) {
            if (key >= 1000000 || savedTimes.containsKey(key + 1000000)) continue;
            timesByLevel.put(key + 1000000, timesByLevel.get(key));
        }
    }

    /**
     * Colour counts 6 and 7 give 3, 5 gives 4, 4 gives 5, and any other gives 6.
     */
    public static void computeCrackerComboLength() {
        int n;
        switch (BoardState.getColorCount()) {
            case 6: 
            case 7: {
                n = 3;
                break;
            }
            case 5: {
                n = 4;
                break;
            }
            case 4: {
                n = 5;
                break;
            }
            default: {
                n = 6;
            }
        }
        // ScoreManager.update queues a type 9 spawn once an arcade cascade's match count reaches
        // this length.
        crackerComboLength = n;
    }

    /**
     * Only arcade levels with a moves limit count down, and the value never goes below 0. Each
     * decrement raises moveNumber by one.
     */
    public static void spendMove() {
        // The baseline > 0 guard keeps the count from going below zero.
        if (MatchThreeGame.getInstance().ensureProgress().isArcadeMode() && BoardState.getLevelInfo().limitKind() == GameRules.LimitKind.MOVES && baseline > 0) {
            baseline--;
        }
    }
}
