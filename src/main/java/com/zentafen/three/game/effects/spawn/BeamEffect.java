/*
 * Pooled effect that plays the flash animation as a beam through its position, with the spark
 * animation on top, and frees itself once its age passes 0.55 seconds. reset places it and picks
 * the form: a rotated beam draws the frame turned 90 and -90 degrees, while an upright beam stores
 * the distance from y to screenWidth and to 0 and draws that much of the frame each way.
 */
package com.zentafen.three.game.effects.spawn;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.effects.layer.Effect;
import com.zentafen.three.game.effects.layer.EffectLayer;
import com.zentafen.three.game.effects4.DrawUtils;

public class BeamEffect extends Effect {
	private float age;
	private boolean rotated;
	private int topLength;
	private int bottomLength;
	private final TextureRegion slice = new TextureRegion();

	@Override
	public void act(float delta) {
		super.act(delta);

		age += delta;

		if (age > .55f) {
			// Leaving the set, its parent and then returning to the pool keeps the effect from
			// being drawn or acted on after reuse.
			EffectLayer.effects.remove(this);
			remove(); 
            Pools.free(this);
		}
	}

	@Override
	public final void drawEffect(Batch batch) {
		float x = getX(), y = getY();

		TextureRegion beamRegion = EffectTextures.flashFrames.getKeyFrame(age);
		int width = beamRegion.getRegionWidth(), height = beamRegion.getRegionHeight();
		float left = -width * .5f;

		if (rotated) {
			// horizontal beam: the region drawn turned both ways around its bottom center
			float top = left + width;
			batch.draw(beamRegion, x + left, y, top, 0, width, height, 1, 1, 90);
			batch.draw(beamRegion, x + left, y, top, 0, width, height, 1, 1, -90);
		} else {
			// vertical beam: the region cut to the distance from y to each edge
			int top = topLength;
			if (top > 0) {
				// Clamped to the frame height: topLength 500 with a 300-high frame draws all 300
				// rows, while 120 draws only the last 120.
				top = Math.min(top, height);
				slice.setRegion(beamRegion, 0, height - top, width, top);
				batch.draw(slice, x + left, y, width, top);
			}

			int below = bottomLength;
			if (below > 0) {
				below = Math.min(below, height);
				slice.setRegion(beamRegion, 0, height - below, width, below);
				// Rotating 180 degrees about the slice's bottom center turns it to reach downward
				// from y.
				batch.draw(slice, x + left, y, 
						-left, 0, width, below, 1, 1, 180);
			}

			// Clearing the texture keeps the shared slice from holding the frame's texture between
			// draws.
			slice.setTexture(null);
		}

		TextureRegion sparkRegion = EffectTextures.sparkFrames.getKeyFrame(age);
		DrawUtils.drawRegion(batch, sparkRegion, x, y);
	}

	public final void reset(float x, float y, boolean rotated) {
		setX(x);
		setY(y);
		this.rotated = rotated;

		if (! rotated) {
			// For y = 200 and screenWidth 720, topLength is 520 and bottomLength 200.
			topLength = Math.round(GameConstants.screenWidth - y);
			bottomLength = Math.round(y);
		}

		age = 0;
	}
}
