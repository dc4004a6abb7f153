package com.zentafen.three.game.stage.action;

import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects.Sparkle;
import com.zentafen.three.game.board.gem.Gem;

/**
 * Spawns a sparkle at the gem, fades the gem out and plays a sound.
 */
public class EffectAction extends OnceAction {

	@Override
	public final void run() {

		Gem gem = (Gem) actor;

		// Position is read before the 0.1 s fade starts.
		Sparkle.spawn(gem.getType(), gem.getX(), gem.getY());

		// Sound plays after the sparkle and fade are started.
		gem.fadeOut(0.1f);

		SoundManager.playSound(45);
	}
}
