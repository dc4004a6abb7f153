/*
 * Pool-managed bundle of tween parameters for a drawn region: scale, rotation and alpha start and
 * end values, tint, flips, position and motion. reset restores position, tint, region, rotation,
 * offsets, velocity, fade and trail, and sets the scale factors to 1, but leaves the start, end
 * and initial values unchanged.
 */
package com.zentafen.three.game.effects.pool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class TweenState implements Pool.Poolable {
	public float startScale = .02f;
	public float endScale = 1.8f;
	public float startRotation = -130;
	public float startAlpha = .1f;
	/**
	 * These copies take the start values set just above, since field initializers run in order.
	 */
	public float initialStartScale = startScale;
	public float initialStartRotation = startRotation;
	public float initialEndScale = endScale;
	public float initialAlpha = startAlpha;
	public float alphaStep = .06f;
	public float rotationSpeed = 0;
	public float endRotation = -90;
	public boolean flipX = true;
	public boolean flipY = true;
	public Color tint = new Color(1, 1, 1, 1);
	public float originScale = 1;
	public float originScaleY = 1;
	public float baseX;
	public float baseY;
	public float trailX;
	public float trailY;
	
	public TweenState() {
		// All field initializers, including position below, run before this body, so reset finds
		// tint and position already created.
		reset();
	}
	
	@Override
	public final void reset() {
		position.set(0, 0);
		tint.set(1, 1, 1, 1);
		region = null;
		rotation = offsetX = offsetY = velocityX = fade = trailX = trailY = 0;
		scaleFactorX = scaleFactorY = 1;
	}

	public Vector2 position = new Vector2();
	
	public TextureRegion region;
	public float rotation;
	public float offsetX;
	public float offsetY;
	
	public float velocityX;
	public float scaleFactorX;
	public float scaleFactorY;
	public float fade;
}
