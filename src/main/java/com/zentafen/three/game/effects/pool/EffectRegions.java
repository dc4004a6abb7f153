package com.zentafen.three.game.effects.pool;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

public final class EffectRegions {

	public static ParticleEffectPool shadowEffects;
	public static ParticleEffectPool glowEffects;
	public static ParticleEffectPool sparkEffects;
	public static ParticleEffectPool flashEffects;
	public static ParticleEffectPool beamEffects;
	
	/**
	 * shadowEffects and glowEffects must be assigned before these are called. The first serves
	 * ComboBonusHandler and the second SpecialBonusHandler.
	 */
	public static ParticleEffectPool.PooledEffect obtainShadowEffect() {
		return shadowEffects.obtain();
	}

	public static ParticleEffectPool.PooledEffect obtainGlowEffect() {
		return glowEffects.obtain();
	}
}
