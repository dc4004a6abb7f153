/*
 * Static holders for the color bar's particle pool, background, per-color bubble sprites and
 * animations, and fragment regions. All stay null until assigned.
 */
package com.zentafen.three.game.effects.bar;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class BarAssets {
	public static ParticleEffectPool booksEffects;

	public static TextureRegion background;

	public static TextureRegion[] bubbleSprites;
	public static com.badlogic.gdx.graphics.g2d.Animation<TextureRegion>[] bubbleFrames;

	public static com.badlogic.gdx.utils.Array<? extends TextureRegion> regions;
}
