/*
 * On its one run, breaks the actor gem into fragments and makes it transparent. A score is
 * recorded unless matchType is -1, and the hold that setup placed on next is released.
 */
package com.zentafen.three.game.stage.action;

import com.zentafen.three.game.fx.fragment.FragmentSpawner;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.scoring.ScoreManager;

public class LevelAction extends OnceAction {

	private int matchType;

	private Gem next;

	@Override
	public final void run() {
		Gem prev = (Gem) actor;

		FragmentSpawner.spawnFragments(prev);
		prev.getColor().a = 0;

		if (matchType != -1) {
			ScoreManager.recordMatch(prev, matchType);
		}

		if (next != null) {
			next.removeRef();
		}
	}

	/**
	 * Must be called before the action acts; next must be non-null, because addRef is called on
	 * it.
	 */
	public final void setup(Gem next, int matchType) {
		this.matchType = matchType;
		this.next = next;
		next.addRef();
	}
}
