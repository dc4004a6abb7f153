/*
 * Spawns debris sprites that fly with an initial velocity, accelerate vertically by offscreenLeftX
 * and spin until they pass the left, right or bottom edge. They then remove themselves and go back
 * to the libGDX pool. Every live piece is also kept in the static pool set, which initPool creates
 * lazily and disposePool clears. The three spawn methods differ only in where the starting
 * velocity comes from and in the cell layer used.
 */
package com.zentafen.three.game.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.display.ScreenMetrics;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.effects4.Motion;

import java.util.HashSet;

public class Debris extends Actor implements Pool.Poolable {
	public static boolean poolReady;
	public static HashSet<Debris> pool;

	public float radius;
	public TextureRegion texture;
	public float velX, velY;
	public float spin;

	/**
	 * Repeated calls keep the existing set. Every spawn method calls this first, so pool is
	 * non-null before the add.
	 */
	public static void initPool() {
		if (!poolReady) {
			pool = new HashSet<>();
		}
		poolReady = true;
	}

	public static void disposePool() {
		if (poolReady) {
			if (pool != null) {
				pool.clear();
			}
			pool = null;
			poolReady = false;
		}
	}

	public static Debris spawn(TextureRegion texture, float x, float y) {
		initPool();
		// Random start velocity of -320 to 320 horizontally and -240 to 640 vertically, with spin
		// from -900 to 900, on cell layer 0.
		return spawnMoving(texture, x, y, MathUtils.random(-320, 320), MathUtils.random(-240, 640), MathUtils.random(-900, 900), 0);
	}

	public static Debris spawnMoving(TextureRegion texture, float x, float y, float xv, float yv, float rv, int layer) {
		initPool();
		Debris piece = Pools.obtain(Debris.class);
		pool.add(piece);
		piece.setX(x);
		piece.setY(y);
		piece.setRotation(0);
		piece.setMotion(xv, yv, rv);
		piece.setTexture(texture);
		GamePlayScreen.getInstance().addToCellLayer(piece, layer);
		return piece;
	}

	public static Debris spawnCopy(TextureRegion texture, float x, float y, Debris other) {
		initPool();
		Debris piece = Pools.obtain(Debris.class);
		pool.add(piece);
		piece.setX(x);
		piece.setY(y);
		piece.setRotation(0);
		piece.setMotion(other.velX, other.velY, other.spin);
		piece.setTexture(texture);
		GamePlayScreen.getInstance().addToCellLayer(piece, 0);
		return piece;
	}

	@Override
	public void act(float dt) {
		super.act(dt);
		// The vertical step comes from Motion.displacement for the current velocity and
		// acceleration, and the velocity is then raised by acceleration times dt.
		this.moveBy(velX * dt, Motion.displacement(velY, GameConstants.offscreenLeftX, dt));
		this.velY = velY + GameConstants.offscreenLeftX * dt;
		this.rotateBy(spin * dt);
		// The radius margin lets a piece leave the screen completely before removal. The top edge
		// is not checked, so pieces thrown upward can fall back into view.
		if (getX() < -radius || getX() > GameConstants.designWidth + ScreenMetrics.extraWidth() + radius || getY() < -radius) {
			pool.remove(this);
			remove();
			Pools.free(this);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		DrawUtils.drawRegion(batch, texture, getX(), getY(), getRotation());
	}

	@Override
	public final void reset() {
		this.texture = null;
	}

	private void setTexture(TextureRegion t) {
		texture = t;
		// radius is the region's diagonal; for example 30 by 40 gives 50.
		radius = (float) Math.sqrt(texture.getRegionWidth() * texture.getRegionWidth() + texture.getRegionHeight() * texture.getRegionHeight());
	}

	private void setMotion(float x, float y, float r) {
		velX = x;
		velY = y;
		spin = r;
	}
}
