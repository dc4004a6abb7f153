package com.zentafen.three.game.effects.pool;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

public final class EffectRegions {

	public static ParticleEffectPool shadowRegion;
	public static ParticleEffectPool glowRegion;
	public static ParticleEffectPool sparkRegion;
	public static ParticleEffectPool flashRegion;
	public static ParticleEffectPool beamRegion;
	
	/**
	 * shadowRegion and glowRegion must be assigned before these are called. The first serves
	 * ComboBonusHandler and the second SpecialBonusHandler.
	 */
	public static ParticleEffectPool.PooledEffect obtainShadowEffect() {
		return (ParticleEffectPool.PooledEffect) shadowRegion.obtain();
	}

	public static ParticleEffectPool.PooledEffect obtainGlowEffect() {
		return (ParticleEffectPool.PooledEffect) glowRegion.obtain();
	}
}
