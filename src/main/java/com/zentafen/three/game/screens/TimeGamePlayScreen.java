/*
 * Runs the timed gameplay variant. Construction switches the shared game state to Time mode. Each
 * frame, updateGameTimer drains moves from the time state while the player has moves, and raises a
 * level-up dialog once the time left reaches the bonus threshold for the current level. A stuck
 * board ends the round as out-of-moves or as a win. The phase field blocks repeated dialogs until
 * onLevelUpDismissed resets it to 0.
 */
package com.zentafen.three.game.screens;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.progress.LevelProgress;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.scoring.ScoreManager;
import com.zentafen.three.game.banner.BannerHub;

public abstract class TimeGamePlayScreen extends GamePlayScreen {

    public TimeGamePlayScreen() {
        MatchThreeGame.gameState.setMode(GameRules.GameMode.Time);
    }

    @Override
    public void buildContent() {
        super.buildContent();
        // The tutorial layer built by the base class is hidden in timed play.
        tutorial.setVisible(false);
    }

    @Override
    protected final void setPaused(boolean paused) {
        if (paused || MatchThreeGame.gameState.timeState.finished) {
            MatchThreeGame.gameState.timeState.pause();
        }
    }

    @Override
    protected final void updateGameTimer(float delta) {
        LevelProgress.TimeState timeState = MatchThreeGame.gameState.timeState;
        if (!timeState.finished) {
            if (hasMoves()) {
                // The accumulator grows with level and frame time; for example, level 2 at a 0.016
                // s frame adds 2 × 0.016 × 30 = 0.96.
                timeState.elapsed += timeState.level * delta * 30.0f;
                // whole multiples of 16 move from the accumulator to the timer
                if (timeState.elapsed > 16.0f) {
                    // Masks off the low four bits. For example, 37.5 truncates to 37, and 37 & ~15
                    // = 32, so 32 moves are taken and 5.5 stays in the accumulator.
                    int steps = (int) timeState.elapsed & ~0xF;
                    timeState.moves -= steps;
                    timeState.elapsed -= (float) steps;
                }
                timeState.pausedTime += delta;
            }

            float timeLeft = timeState.getTimeLeft();
            // Reaching the threshold returns early on every frame, skipping the stuck checks and
            // the hint update until the dialog is dismissed.
            if (timeLeft >= GameRules.BonusScore.forCombo(timeState.level)) {
                if (phase == 0) {
                    phase = 2;
                    BannerHub dialogs = endDialogs;
                    int blanks = beginRound();
                    dialogs.stage.addActor(dialogs.levelUp);
                    dialogs.levelUp.show(blanks, buttonId -> onLevelUpDismissed(buttonId));
                }
                return;
            }

            // A stuck board with negative time left means out of moves; with time remaining and no
            // hint available, the round counts as won.
            if (board.isStuck()) {
                if (timeLeft < 0) {
                    startOutOfMovesSequence();
                    return;
                }

                if (!board.hasHint()) {
                    startWinSequence();
                    return;
                }
            }
        }

        {
            // The hint shows once time left is at most 15% of the threshold; with a threshold of
            // 100, it appears at 15 or below.
            setHintVisible((float) MatchThreeGame.gameState.timeState.getTimeLeft() / GameRules.BonusScore.forCombo(MatchThreeGame.gameState.timeState.level) <= 0.15F);
        }
    }

    /**
     * Dialog callback: spends moves for the pressed button, re-enables level-up detection, resets
     * the score, advances the level outside arcade mode and tries a board shuffle.
     */
    private void onLevelUpDismissed(int buttonId) {
        spendMoves(buttonId);
        phase = 0;
        ScoreManager.reset();

        LevelProgress progress = MatchThreeGame.gameState;
        if (!progress.isArcade()) {
            progress.currentState.nextLevel();
        }

        board.tryShuffle();
    }

    @Override
    protected final void onMoveChanged(int moves) { }
    @Override
    public final void onTransition(Gem seed, Gem gem, boolean isReverse) { }
    @Override
    protected final void onLevelSetup() { }
    @Override
    protected final void updateHud() { }
}
