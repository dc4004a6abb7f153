/*
 * On its first act, gives the actor gem a FusionEffect component and then breaks it into
 * fragments.
 */
package com.zentafen.three.game.stage.action;

import com.zentafen.three.game.board.effects.FusionEffect;
import com.zentafen.three.game.fx.fragment.FragmentSpawner;
import com.zentafen.three.game.board.gem.Gem;

public class TransitionAction extends OnceAction {

	@Override
	public final void run() {
		Gem gem = (Gem) actor;
		gem.setComponent(FusionEffect.class);
		FragmentSpawner.spawnFragments(gem);
	}
}
