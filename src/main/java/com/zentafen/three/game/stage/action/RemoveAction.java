package com.zentafen.three.game.stage.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

public class RemoveAction extends OnceAction {

	public static RemoveAction obtain() {
		return Actions.action(RemoveAction.class);
	}

	@Override
	public final void run() {
		// The actor leaves its parent before it goes back to the pool.
		actor.remove();
		Pools.free(actor);
	}
}
