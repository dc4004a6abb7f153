package com.zentafen.three.game.stage.action;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Calls run() on the first act and finishes at once.
 */
public abstract class OnceAction extends Action {

	protected boolean done;

	/**
	 * Returns true on every call, so the action finishes on its first act.
	 */
	@Override
	public final boolean act(float delta) {
		// done keeps run to one call until restart() clears it.
		if (!done) {
			run();
			done = true;
		}

		return true;
	}

	public abstract void run();

	@Override
	public final void restart() {
		done = false;
	}
}
