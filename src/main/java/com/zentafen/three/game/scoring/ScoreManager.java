/*
 * Scores match-three clears through shared static counters. During a frame, computeBonus and
 * recordMatch queue pending matches, combos and cleared gems, and award points to the current
 * mode's state. update then folds those pending counts into the cascade's matchCount and chain,
 * shows popups, may queue special spawns, and zeroes the pending counts. This means each frame's
 * events are counted only once, and reset must clear everything between games.
 */
package com.zentafen.three.game.scoring;

import com.badlogic.gdx.math.MathUtils;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.effects.bonus.BonusPopup;
import com.zentafen.three.game.effects.bonus2.BonusLabel;
import com.zentafen.three.game.effects.text.ScorePopup;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screens.GamePlayScreen;

public final class ScoreManager {
    /**
     * Matches in the current cascade. Combos replace this value rather than add to it, while plain
     * matches add to it.
     */
    private static int matchCount = 0;
    private static int pendingMatches = 0;
    private static int pendingCombo = 0;
    private static int pendingCount = 0;
    private static float cooldown = 0.0f;
    private static int chain = 0;
    private static float idleTime = 0.0f;
    /**
     * Gems cleared since the chain began; it goes back to zero when the chain times out.
     */
    private static int moves = 0;
    private static final int[] comboBonuses = new int[]{50, 100, 150, 200, 300, 400, 500};

    private static void addScore(int amount) {
        // gameState.mode must be set, because a switch on a null enum throws a
        // NullPointerException.
        switch (MatchThreeGame.gameState.mode) {
            case Classic: {
                MatchThreeGame.gameState.classicState.score += amount;
                MatchThreeGame.gameState.classicState.moves += amount;
                break;
            }
            case Time: {
                MatchThreeGame.gameState.timeState.score += amount;
                // In Time mode, moves is the budget read by getTimeLeft, so every point scored
                // also adds a second of time left.
                MatchThreeGame.gameState.timeState.moves += amount;
                break;
            }
            case Arcade: {
                ProgressTracker.arcadeScore += amount;
            }
        }
    }

    public static void addBaseScore() {
        ScoreManager.addScore(50);
    }

    public static void showScorePopup(int points, float x, float y, int colorIndex) {
        ScoreManager.addScore(points);
        ScorePopup.show(points, x, y, colorIndex);
    }

    public static int scoreForMatch(Gem gem) {
        switch (gem.getType()) {
            case 4: {
                return 1000;
            }
            case 2: 
            case 3: {
                return 200;
            }
            case 1: {
                return 300;
            }
            case 9: {
                return 100;
            }
        }
        return 0;
    }

    public static void recordMatch(Gem gem, int bonus) {
        ++pendingCount;
        // Example: a type 1 gem with a bonus of 150 adds and shows 450 points.
        ScoreManager.showScorePopup(bonus + ScoreManager.scoreForMatch(gem), gem.getCenterX(), gem.getCenterY(), gem.getColorIndex());
    }

    public static void reset() {
        pendingCombo = 0;
        pendingMatches = 0;
        pendingCount = 0;
        matchCount = 0;
        chain = 0;
        moves = 0;
        cooldown = 0.0f;
        idleTime = 0.0f;
    }

    public static void update(float delta) {
        int previousMatchCount = matchCount;
        if (pendingMatches > 0) {
            matchCount += pendingMatches;
            BonusPopup.tryShow(matchCount, previousMatchCount);
            // Type 9 is queued only on the frame the match count first reaches crackerComboLength, when the
            // previous count was below it and the new one is at or above it.
            if (MatchThreeGame.gameState.isArcade() && matchCount >= ProgressTracker.crackerComboLength && previousMatchCount < ProgressTracker.crackerComboLength) {
                GameBoard.getInstance().queueSpawn(9);
            }
        }
        if (pendingCombo > 0) {
            // A combo sets matchCount to the frame's combo count rather than adding to it.
            matchCount = pendingCombo;
            ++chain;
            idleTime = 0.0f;
            BonusLabel.showBonus(chain);
        } else if (pendingMatches > 0) {
            idleTime = 0.0f;
        } else if (chain != 0 && GamePlayScreen.getInstance() != null && GamePlayScreen.getInstance().hasMoves() && (idleTime += delta) > 1.8f) {
            chain = 0;
            moves = 0;
        }
        moves += pendingCount;
        // Spawn chances apply in the time game, or on time-limited arcade levels whose time has
        // not run out.
        boolean timeBonusAllowed = MatchThreeGame.gameState.mode == GameRules.GameMode.Time || MatchThreeGame.gameState.isArcade() && BoardState.getLevelInfo().limitKind() == GameRules.LimitKind.TIME && !ProgressTracker.timeRanOut;
        if (timeBonusAllowed) {
            float current = cooldown;
            if (cooldown > 0.0f) {
                cooldown = current - delta;
            } else {
                // Each cleared gem has a small chance to queue a spawn, followed by a 5 second cooldown
                for (int i = 0; i < pendingCount; ++i) {
                    // MathUtils.random(99) returns a value from 0 to 99, so each cleared gem has a
                    // 1 in 100 chance. While the cooldown is above zero, it only counts down and
                    // no gem is rolled.
                    if (MathUtils.random(99) != 0) continue;
                    GamePlayScreen.getInstance().getBoard().queueSpawn(8);
                    cooldown = 5.0f;
                    break;
                }
            }
        }
        pendingCombo = 0;
        pendingMatches = 0;
        pendingCount = 0;
    }

    public static int computeBonus(int count, boolean combo) {
        if (combo) {
            ++pendingCombo;
        } else {
            ++pendingMatches;
        }
        pendingCount += count;
        // Combos are ranked by the frame's combo count; plain matches are ranked by the cascade
        // total including this frame. Example: matchCount 2 plus this first match gives level 3,
        // which maps to comboBonuses[1] = 100.
        int comboLevel = combo ? pendingCombo : matchCount + pendingMatches;
        int matchBonus = comboLevel < 2 ? 0 : (comboLevel < 9 ? comboBonuses[comboLevel - 2] : 500);
        // A combo counts the chain step that update is about to add. Chain levels 3 to 9 map to
        // comboBonuses[0..6], and level 10 or more pays 500.
        int chainLevel = combo ? chain + 1 : chain;
        int chainBonus = chainLevel < 3 ? 0 : (chainLevel < 10 ? comboBonuses[chainLevel - 3] : 500);
        return matchBonus + chainBonus;
    }

    public static int bonusForCount(int count) {
        // Three or fewer, including zero, gives 50; four gives 100; five or more gives 200.
        return count <= 3 ? 50 : (count == 4 ? 100 : 200);
    }
}
