package com.zentafen.three.game.stage.action;

import com.zentafen.three.game.board.gem.Gem;

/**
 * Releases a reference on the target gem.
 */
public class BoardUpdateAction extends OnceAction {

	/**
	 * One reference is released per run; the target must be a Gem.
	 */
	@Override
	public final void run() {
		((Gem) actor).removeRef();
	}
}
