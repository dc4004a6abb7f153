/*
 * A pooled actor that plays one of the bar's bubble animations. Once falling is set, it drops
 * under a constant downward acceleration of 1600 units per second squared. Its animation time only
 * advances after the upward part of the motion ends, so the frames play while it descends. create
 * takes it from the libGDX pool with a random starting speed of 150 to 230.
 */
package com.zentafen.three.game.effects.bar;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.effects4.Motion;

public class FallingSprite extends com.badlogic.gdx.scenes.scene2d.Actor implements Pool.Poolable {
	public com.badlogic.gdx.graphics.g2d.Animation<? extends TextureRegion> animation;
	public int frameIndex;

	public float time;
	public float speed;
	public boolean falling = false;

	public static FallingSprite create(int frameIndex) {
		FallingSprite effect = Pools.obtain(FallingSprite.class);
		effect.frameIndex = frameIndex;
		effect.time = 0;
		effect.animation = BarAssets.bubbleFrames[frameIndex];
		effect.speed = MathUtils.random(80) + 150;
		return effect;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (falling) {
			// The position moves using the current speed before the speed is reduced. Starting at
			// 200, speed turns negative after 0.125 s of falling.
			moveBy(0, Motion.displacement(speed, -1600, delta));
			speed += -1600 * delta;
			if (speed < 0) {
				time += delta;
			}
		}
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
		DrawUtils.saveProjection(batch);
		batch.setColor(1, 1, 1, getColor().a * alpha);
		TextureRegion frame = animation.getKeyFrame(time);
		// The frame is drawn at its own size, 6 units left of and below the actor position.
		batch.draw(frame, getX() + -6, getY() + -6);
		DrawUtils.restoreProjection(batch);
	}

	@Override
	public final void reset() {
		time = 0;
		setColor(1, 1, 1, 1);
		clearActions();
	}
}
