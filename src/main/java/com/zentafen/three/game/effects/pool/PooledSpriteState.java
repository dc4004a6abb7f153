/*
 * Holds a pooled particle effect with the actor it follows and an offset; reset clears both
 * references and zeros the offset so a freed instance keeps nothing alive.
 */
package com.zentafen.three.game.effects.pool;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

public class PooledSpriteState implements Pool.Poolable {
	public ParticleEffectPool.PooledEffect effect;
	public float offsetX;
	public float offsetY;
	public Actor actor;
	
	@Override
	public final void reset() {
		effect = null;
		actor = null;
		offsetX = offsetY = 0;
	}
}
