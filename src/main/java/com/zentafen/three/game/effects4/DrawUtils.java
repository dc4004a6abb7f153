package com.zentafen.three.game.effects4;

import com.zentafen.three.game.GameConstants;

/**
 * Static class methods to simplify common drawing tasks.
 */
public final class DrawUtils {
	/**
	 * Draw a region at an actor's position, using its scale and rotation.
	 * @param batch Batch to render the actor.
	 * @param actor The actor.
	 * @param region Texture to apply to actor.
	 * @param centerX Offset added to the actor's X position.
	 * @param centerY Offset added to the actor's Y position.
	 * @param baseWidth Base width of actor.
	 * @param baseHeight Base height of actor.
	 */
	public static void drawActor(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		com.badlogic.gdx.scenes.scene2d.Actor actor,
		com.badlogic.gdx.graphics.g2d.TextureRegion region,
		float centerX,
		float centerY,
		float baseWidth,
		float baseHeight
		) {
		if (actor.isVisible()) {
			float scaleX = actor.getScaleX();
			float scaleY = actor.getScaleY();
			float rotation = actor.getRotation();
			// Every saveProjection must be followed by restoreProjection, because values live on
			// one shared static stack.
			saveProjection(batch);
			batch.getColor().a = actor.getColor().a;
			// Fast path when there is no scale or rotation.
			if (scaleX == 1 && scaleY == 1 && rotation == 0) {
				batch.draw(region, actor.getX() + centerX, actor.getY() + centerY, baseWidth, baseHeight);
			} else {
				// Origin is reduced by centerX and centerY because the drawn corner is shifted by
				// them; this keeps the pivot on the actor's own origin.
				batch.draw(region, actor.getX() + centerX, actor.getY() + centerY, actor.getOriginX() - centerX, actor.getOriginY() - centerY, baseWidth, baseHeight, scaleX, scaleY, rotation);
			}

			restoreProjection(batch);
		}
	}

	/**
	 * Draw a region at an actor's position, turned a further 90 degrees.
	 * @param batch Batch to render the actor.
	 * @param actor The actor.
	 * @param region Texture to apply to actor.
	 */
	public static void drawActorRegion(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		com.badlogic.gdx.scenes.scene2d.Actor actor,
		com.badlogic.gdx.graphics.g2d.TextureRegion region
		) {
		if (actor.isVisible()) {
			saveProjection(batch);
			batch.getColor().a = actor.getColor().a;
			// Fixed offsets and size: the region is drawn 70 by 60, shifted 5 left, pivoting on
			// the actor's origin.
			int centerX = -5;
			int centerY = 0;
			int baseWidth = 70;
			int baseHeight = 60;
			batch.draw(region, actor.getX() + centerX, actor.getY() + centerY, actor.getOriginX() - centerX, actor.getOriginY() - centerY, baseWidth, baseHeight, actor.getScaleX(), actor.getScaleY(), actor.getRotation() + 90);
			restoreProjection(batch);
		}
	}

	/**
	 * Draw a centered region translated to a specified location.
	 * @param batch Batch to render with.
	 * @param region Texture to apply to rendered region.
	 * @param x Translation to X axis.
	 * @param y Translation to Y axis.
	 */
	public static void drawRegion(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		com.badlogic.gdx.graphics.g2d.TextureRegion region,
		float x,
		float y
		) {
		drawRegion(batch, region, x, y, 0);
	}

	/**
	 * Draw a centered region translated to a specified location.
	 * @param batch Batch to render with.
	 * @param region Texture to apply to rendered region.
	 * @param x Translation to X axis.
	 * @param y Translation to Y axis.
	 * @param rotation Degrees of rotation applied to region.
	 */
	public static void drawRegion(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		com.badlogic.gdx.graphics.g2d.TextureRegion region,
		float x,
		float y,
		float rotation
		) {
		// Sizes are made positive before centering, so a negative size still centers on (x, y).
		float width = region.getRegionWidth();
		float height = region.getRegionHeight();
		drawRegion(batch, region, x, y, Math.abs(width), Math.abs(height), rotation);
	}

	/**
	 * Draw a centered region translated to a specified location.
	 * @param batch Batch to render with.
	 * @param region Texture to apply to rendered region.
	 * @param x Translation to X axis.
	 * @param y Translation to Y axis.
	 * @param width Final width of the region.
	 * @param height Final height of the region.
	 * @param rotation Degrees of rotation applied to region.
	 */
	public static void drawRegion(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		com.badlogic.gdx.graphics.g2d.TextureRegion region,
		float x,
		float y,
		float width,
		float height,
		float rotation
		) {
		if (rotation == 0) {
			// Centers the region on (x, y): width 40 and height 20 at (100, 50) draw from (80,
			// 40).
			batch.draw(region, x - width / 2, y - height / 2, width, height);
		} else {
			float halfWidth = width / 2.0f;
			float halfHeight = height / 2.0f;
			// Pivot at half the size, so rotation is about the region's center.
			batch.draw(region, x - halfWidth, y - halfHeight, halfWidth, halfHeight, width, height, 1.0f, 1.0f, rotation);
		}
	}

	/**
	 * Pushes the batch's current packed value onto a stack to be restored later.
	 */
	public static void saveProjection(
		com.badlogic.gdx.graphics.g2d.Batch batch
		) {
		savedColors.add(batch.getPackedColor());
	}

	/**
	 * Pops the last saved value from the stack and applies it to the batch.
	 */
	public static void restoreProjection(
		com.badlogic.gdx.graphics.g2d.Batch batch
		) {
		batch.setPackedColor(savedColors.pop());
	}

	/**
	 * Gets scale factor to apply to X axis when converting between
	 * design space and screen space dimensions.
	 */
	public static float scaleFactorX() {
		// Multiplies designHeight by the float ratio width/height; e.g. 1280 × 0.5 = 640. The casts
		// stop integer division from truncating the ratio.
		return GameConstants.designHeight * ((float) com.badlogic.gdx.Gdx.graphics.getWidth() / (float) com.badlogic.gdx.Gdx.graphics.getHeight());
	}

	/**
	 * Gets scale factor to apply to Y axis when converting between
	 * design space and screen space dimensions.
	 */
	public static float scaleFactorY() {
		// Mirror of scaleFactorX: designWidth times the float ratio height/width, e.g. 720 × 2 = 1440.
		return GameConstants.designWidth * ((float) com.badlogic.gdx.Gdx.graphics.getHeight() / (float) com.badlogic.gdx.Gdx.graphics.getWidth());
	}
	
	public static void drawActorScaled(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		com.badlogic.gdx.scenes.scene2d.Actor actor,
		com.badlogic.gdx.graphics.g2d.TextureRegion region,
		float centerX,
		float centerY,
		float baseWidth,
		float baseHeight,
		float zoom,
		float angle
		) {
		if (actor.isVisible()) {
			saveProjection(batch);
			batch.getColor().a = actor.getColor().a;
			// zoom multiplies the actor's own scale and angle adds to its rotation; scale 2 with
			// zoom 0.5 draws at scale 1.
			batch.draw(region, actor.getX() + centerX, actor.getY() + centerY, actor.getOriginX() - centerX, actor.getOriginY() - centerY, baseWidth, baseHeight, actor.getScaleX() * zoom, actor.getScaleY() * zoom, actor.getRotation() + angle);
			restoreProjection(batch);
		}
	}

	/**
	 * Stack of values saved by saveProjection.
	 */
	private final static com.badlogic.gdx.utils.FloatArray savedColors = new com.badlogic.gdx.utils.FloatArray();
}
