/*
 * Polls the score on each update tick rather than reacting to board events, so completion is
 * noticed on the first tick after the target is reached.
 */
package com.zentafen.three.game.board.rules.listener;

import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;

/**
 * Completes the level once arcadeScore reaches BoardState.getTargetScore(); other events are
 * ignored.
 */
public final class ScoreGoalListener extends NoOpBoardListener {
    @Override
    public final void update() {
        // Landing exactly on the target also counts.
        if (ProgressTracker.arcadeScore >= BoardState.getTargetScore()) {
            ProgressTracker.levelCompleted = true;
        }
    }

    @Override
    public final void onBoardSet(GameBoard board) {
    }
}
