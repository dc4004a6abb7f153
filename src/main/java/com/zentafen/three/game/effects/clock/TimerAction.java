/*
 * Applies a clock's one-off reward by game mode. In Arcade, unless time has run out, it adds 5 to
 * the remaining time, capped at the board's start limit. In Time mode, it adds a fifth of
 * BonusScore.forCombo for the current level to the move count.
 */
package com.zentafen.three.game.effects.clock;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.stage.action.OnceAction;
import com.zentafen.three.game.progress.LevelProgress;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.board3.GameRules.BonusScore;
import com.zentafen.three.game.screen.board.BoardState;

class TimerAction extends OnceAction {

	@Override
	public final void run() {
		switch (MatchThreeGame.gameState.mode) {
			case Arcade:
				if (!ProgressTracker.timeRanOut) {
					ProgressTracker.timeRemaining += 5;
					// For example, with a limit of 60 and 58 remaining, adding 5 gives 63, which
					// is clamped back to 60.
					if (ProgressTracker.timeRemaining > BoardState.getStartLimit())
						ProgressTracker.timeRemaining = BoardState.getStartLimit();
				}
				break;
			case Time:
				LevelProgress.TimeState timeState = MatchThreeGame.gameState.timeState;
				timeState.moves += BonusScore.forCombo(timeState.level) * 0.2f;
				break;
			default:
				break;
		}
	}

}
