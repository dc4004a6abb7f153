/*
 * A short-lived fragment that falls with a vertical acceleration of -700 and spins. It fades
 * linearly to transparent over a random lifetime of 0.3 to 0.5 seconds, then removes itself and
 * returns to the pool. spawn only prepares the instance, so the caller must add the returned actor
 * to a stage for act and draw to run.
 */
package com.zentafen.three.game.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.effects4.Motion;

public class FallingPiece extends Actor implements Pool.Poolable {
	private float lifetime;
	private float age;
	private float velX, velY, radius, spin;
	private TextureRegion texture;

	public static Actor spawn(TextureRegion tex, float x, float y) {
		float lifetime = MathUtils.random(0.3f, 0.5f);
		float xv = MathUtils.random(-300, 300);
		float yv = MathUtils.random(-300, 300);
		float spin = MathUtils.random(400, 900);
		FallingPiece fragment = Pools.obtain(FallingPiece.class);
		fragment.setX(x);
		fragment.setY(y);
		fragment.velX = xv;
		fragment.velY = yv;
		fragment.spin = spin;
		fragment.lifetime = lifetime;
		fragment.texture = tex;
		fragment.radius = (float) Math.sqrt(tex.getRegionWidth() * tex.getRegionWidth() + tex.getRegionHeight() * tex.getRegionHeight());
		fragment.age = 0;
		return fragment;
	}

	@Override
	public void act(float dt) {
		super.act(dt);
		this.moveBy(velX * dt, Motion.displacement(velY, -700, dt));
		this.velY = velY + -700 * dt;
		this.rotateBy(spin * dt);
		// For example, age 0.2 with lifetime 0.4 gives alpha 0.5. age is increased after this
		// line, so the first frame draws at full alpha.
		this.getColor().a = MathUtils.clamp(1.0f - age / lifetime, 0.0f, 1.0f);
		// The clamp gives exactly 0 once age reaches lifetime, which ends the piece.
		if (getColor().a == 0) {
			remove();
			Pools.free(this);
		}
		age += dt;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch colour is saved and restored so this fragment's tint does not carry over to
		// later draws.
		float startColor = batch.getPackedColor();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a);
		DrawUtils.drawRegion(batch, texture, getX(), getY(), getRotation());
		batch.setPackedColor(startColor);
	}

	@Override
	public final void reset() {
		this.texture = null;
	}
}
