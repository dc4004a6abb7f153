/*
 * Drives a gem through a two-step bonus: advanceBonus turns a type-18 gem into type 19, nudges its
 * velocity and attaches a pooled shadow particle effect 15 units above its center, then
 * finishBonus queues move action 20 on a type-19 gem. Each method ignores other types, so
 * finishBonus acts only after advanceBonus.
 */
package com.zentafen.three.game.effects.bonus3;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.effects.pool.EffectRegions;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.Iterator;

public final class ComboBonusHandler {
	public static void advanceBonus(Gem pivot) {
		if (pivot.getType() == 18) {
			pivot.setType(19);
			pivot.velocityX -= 3f;
			pivot.velocityY += 5;
			ParticleEffectPool.PooledEffect pooledRegion = EffectRegions.obtainShadowEffect();
			pooledRegion.start();
			pooledRegion.setPosition(pivot.getCenterX(), pivot.getCenterY() + 15.0f);
			if (pooledRegion != null) {
				Iterator<ParticleEmitter> itr = pooledRegion.getEmitters().iterator();
				boolean animate = true;
				while (itr.hasNext()) {
					// Attached emitters make live particles follow the effect's position, so they
					// move with the gem.
					itr.next().setAttached(animate);
				}
			}
			GamePlayScreen.getInstance().getEffectLayer().addEffect(pooledRegion, pivot, 15.0f);
		}
	}

	public static void finishBonus(Gem pivot) {
		if (pivot.getType() == 19) {
			pivot.addMoveAction(20);
			// The check keeps a repeated call from restarting a release already under way.
			if (! pivot.isReleasing()) {
				pivot.startRelease();
			}
		}
	}
}
