/*
 * Puts a clock effect at a gem's center on cell layer 2 and plays its sound. Nothing spawns in a
 * timed game once time has run out.
 */
package com.zentafen.three.game.effects.clock;

import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screens.GamePlayScreen;

public final class ClockSpawner {

	public static void spawnClock(Gem gem) {
		if (MatchThreeGame.gameState.isTimed() && ProgressTracker.timeRanOut) return;
		float cx = gem.getCenterX();
		float cy = gem.getCenterY();
		// The pooled instance gets its region and actions again in place, so leftover state from
		// earlier use is overwritten.
		ClockEffect clock = Pools.obtain(ClockEffect.class);
		clock.place(cx, cy);
		GamePlayScreen.getInstance().addToCellLayer(clock, 2);
		SoundManager.playSound(57);
	}
}
