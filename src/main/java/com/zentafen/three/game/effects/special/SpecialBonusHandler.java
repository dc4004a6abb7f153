/*
 * Runs a two-call bonus on type-20 gems. The first call, while the gem's flash is hidden, starts
 * the flash, arms its pulse, nudges its velocity and attaches a pooled glow particle effect 10
 * units above its center. A later call, once the flash is visible, queues move action 20 and
 * starts the release if none is running.
 */
package com.zentafen.three.game.effects.special;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.zentafen.three.game.board.effects.FlashEffect;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemPulse;
import com.zentafen.three.game.effects.pool.EffectRegions;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.Iterator;

public final class SpecialBonusHandler {
	public static void advanceSpecialBonus(Gem pivot) {
		if (pivot.getType() == 20) {
			// These casts throw ClassCastException unless the gem carries a FlashEffect component
			// and a GemPulse effect.
			FlashEffect flash = (FlashEffect) pivot.getComponent();
			if (! flash.visible) {
				flash.start(true);
				GemPulse pulse = (GemPulse) pivot.getEffect();
				pulse.arm();
				pivot.velocityX -= 7;
				pivot.velocityY += 3;
				ParticleEffectPool.PooledEffect pooledRegion = EffectRegions.obtainGlowEffect();
				pooledRegion.start();
				pooledRegion.setPosition(pivot.getCenterX(), pivot.getCenterY() + 10.0f);
				Iterator<ParticleEmitter> itr = pooledRegion.getEmitters().iterator();
				boolean animate = true;
				while (itr.hasNext()) {
					itr.next().setAttached(animate);
				}
				GamePlayScreen.getInstance().getEffectLayer().addEffect(pooledRegion, pivot, 10.0f);
				// Returning here leaves the release for a later call.
				return;
			}
			pivot.addMoveAction(20);
			if (! pivot.isReleasing()) {
				pivot.startRelease();
			}
		}
	}
}
