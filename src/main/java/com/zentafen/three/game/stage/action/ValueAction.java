/*
 * Passes value to the target board's queueSpawn once; the caller sets both public fields before
 * the action acts.
 */
package com.zentafen.three.game.stage.action;

import com.zentafen.three.game.board.GameBoard;

public class ValueAction extends OnceAction {

	public GameBoard target;

	public int value;

	@Override
	public final void run() {
		target.queueSpawn(value);
	}

	@Override
	public final void reset() {
		super.reset();

		// Drops the board when the action is reset.
		target = null;
	}
}
