package com.zentafen.three.game.effects.bar;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.utils.w;
import com.badlogic.gdx.utils.x;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.effects4.Motion;

public class FallingSprite extends com.badlogic.gdx.f.a.b_2 implements w.a_2 {
	public com.badlogic.gdx.graphics.g2d.a_2<? extends o> animation;
	public int frameIndex;

	public float time;
	public float speed;
	public boolean falling = false;

	public static FallingSprite create(int frameIndex) {
		FallingSprite effect = x.b(FallingSprite.class);
		effect.frameIndex = frameIndex;
		effect.time = 0;
		effect.animation = BarAssets.bubbleFrames[frameIndex];
		effect.speed = g.a(80) + 150;
		return effect;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (falling) {
			moveBy(0, Motion.displacement(speed, -1600, delta));
			speed += -1600 * delta;
			if (speed < 0) {
				time += delta;
			}
		}
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
		DrawUtils.saveProjection(batch);
		batch.a(1, 1, 1, getColor().M * alpha);
		o frame = animation.a(time);
		batch.a(frame, getX() + -6, getY() + -6);
		DrawUtils.restoreProjection(batch);
	}

	@Override
	public final void a() {
		time = 0;
		setColor(1, 1, 1, 1);
		clearActions();
	}
}
