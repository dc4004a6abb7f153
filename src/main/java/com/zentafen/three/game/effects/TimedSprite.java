/*
 * Plays an animation at a fixed position and rotation for lifetime seconds. spawn registers the
 * sprite in EffectLayer.effects and on cell layer 1. Once elapsed passes lifetime, act removes it
 * from both and frees it. Frames are drawn through drawEffect.
 */
package com.zentafen.three.game.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.effects.layer.Effect;
import com.zentafen.three.game.effects.layer.EffectLayer;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.effects4.DrawUtils;

public class TimedSprite extends Effect implements Pool.Poolable {
	private float elapsed;
	private float lifetime;
	private Animation region;

	public static void spawn(Animation region, float lifetime, float x, float y, float rot) {
		TimedSprite sprite = Pools.obtain(TimedSprite.class);
		sprite.region = region;
		sprite.lifetime = lifetime;
		sprite.setX(x);
		sprite.setY(y);
		sprite.setRotation(rot);
		EffectLayer.effects.add(sprite);
		GamePlayScreen.getInstance().addToCellLayer(sprite, 1);
	}

	@Override
	public void act(float dt) {
		super.act(dt);
		elapsed += dt;
		if (elapsed > lifetime) {
			EffectLayer.effects.remove(this);
			this.remove();
			Pools.free(this);
		}
	}

	@Override
	public final void reset() {
		// Clearing elapsed makes a reused sprite start again from its first frame. spawn sets
		// lifetime again on each use.
		this.elapsed = 0;
		this.region = null;
	}

	@Override
	public final void drawEffect(Batch batch) {
		// The frame is chosen by elapsed time, using the animation's own play mode.
		DrawUtils.drawRegion(batch, (TextureRegion) region.getKeyFrame(elapsed), getX(), getY(), getRotation());
	}
}
