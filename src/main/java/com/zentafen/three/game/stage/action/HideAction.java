/*
 * On its first act, casts the actor to Cell and calls advance.
 */
package com.zentafen.three.game.stage.action;

import com.zentafen.three.game.board2.Cell;

/**
 * Advances the target cell.
 */
public class HideAction extends OnceAction {

	@Override
	public final void run() {
		((Cell) actor).advance();
	}
}
