/*
 * Pooled scene2d actor that plays a one-shot burst. create fills it with 15 pooled TweenState
 * particles aimed outward from one start point. act moves, stretches and fades them by a fixed
 * 0.016 step per frame, and draw renders each particle's region around the actor's position. A
 * particle goes back to its pool once its scaleFactorX reaches 0. When none remain, the actor
 * removes itself from the stage and returns to its own pool.
 */
package com.zentafen.three.game.fx.burst;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.effects.pool.TweenState;

import java.util.HashSet;
import java.util.Iterator;

public class BurstEffect extends Actor implements Pool.Poolable {



	/**
	 * Live particles; each belongs to this effect until act or reset frees it to the TweenState
	 * pool.
	 */
	HashSet<TweenState> particles = new HashSet<>();

	private Actor anchor;

	private boolean additive =false;


	public static BurstEffect create(TextureRegion currentRegion) {

		BurstEffect effect = Pools.obtain(BurstEffect.class);



		// One scratch vector serves every particle; it is reset to (1,0) before each rotation so
		// no earlier angle carries over.
		Vector2 force = new Vector2(1, 0);
		Color auxColor=new Color(Color.WHITE);
		auxColor.a=0.8f;

		// Counts down from 14 to 0, giving exactly 15 particles.
		for (int i=15; --i >=0;) {
			int forceRotation = MathUtils.random(360);
			// Launch speed is 110 to 160 units per second at a random angle of 0 to 360 degrees;
			// MathUtils.random(n) includes n.
			int forceStrength = 110 + MathUtils.random(50);
			int sizeIncrease = MathUtils.random(2)+1;



			TweenState particle = Pools.obtain(TweenState.class );
			force.set(1,0).rotateDeg(forceRotation).scl(forceStrength);

			particle.baseX = 0;
			particle.baseY = 9;
			particle.originScaleY	= 0.03f;
			particle.originScale	= 0.03f;
			particle.alphaStep	= 0.2f;
			particle.rotationSpeed=0.05f;
			particle.region = currentRegion;



			particle.trailX = force.x;
			particle.trailY = force.y;


			particle.initialAlpha =0.1f;
			particle.initialEndScale =sizeIncrease;
			particle.initialStartScale =0.01f;
			particle.tint.set(auxColor);

			effect.particles.add(particle);

		}
		effect.additive=true;

		return effect;
	}




	@Override
	public void act(float delta) {
		super.act(delta);


		for (final Iterator<TweenState> iterator = particles.iterator(); iterator.hasNext();) {

			TweenState particle = iterator.next();
			if (particle.region != null) {

				particle.fade += 0.016f;

				// The drawn width and height are the region's pixel size times 0.03, kept in
				// rotation and offsetX.
				particle.rotation = particle.region.getRegionWidth()*particle.originScale;
				particle.offsetX =particle.region.getRegionHeight()*particle.originScaleY;

				float lastX = particle.baseX;
				float lastY = particle.baseY;

				particle.baseX += particle.trailX * 0.016f;
				particle.baseY += particle.trailY * 0.016f;

				// position holds this step's displacement: its length drives stretching and its
				// angle drives rotation.
				particle.position.set(particle.baseX, particle.baseY).sub(lastX, lastY);

				float speed = particle.position.len();

				particle.offsetY = 1f;

				particle.velocityX = 0;

				if (particle.flipX) particle.offsetY = MathUtils.clamp(speed* particle.initialEndScale, 1, 10);
				if (particle.flipY)
					particle.velocityX = MathUtils.atan2(particle.position.y, particle.position.x) * 57.295776f + particle.endRotation;

				// Each step keeps 99% of the velocity, since initialStartScale is 0.01; trailY
				// also gains initialStartRotation per second.
				particle.trailX -= particle.trailX * particle.initialStartScale;
				particle.trailY = particle.trailY + particle.initialStartRotation * 0.016f - particle.trailY * particle.initialStartScale;


				// fading
				if (particle.fade>= particle.initialAlpha) {
					// Once fade reaches initialAlpha of 0.1 (the seventh act if fade starts at 0),
					// scaleFactorX drops by 0.2 and scaleFactorY by 0.05 per act. The clamp makes
					// scaleFactorX land exactly on 0, which the removal check compares against.
					particle.scaleFactorX = MathUtils.clamp(particle.scaleFactorX - particle.alphaStep, 0, 1);
					particle.scaleFactorY = MathUtils.clamp(particle.scaleFactorY- particle.rotationSpeed, 0, 1);

				}

			}

			if (particle.scaleFactorX==0.0f) {
				iterator.remove();
				Pools.free(particle);
			}
		}

		//gotta delete if no particles left
		if (particles.size() == 0){
			// Removing from the stage before freeing means a pooled instance is no longer drawn;
			// reset then finds the set already empty.
			remove();
			Pools.free(this);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {


		if (additive)   batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

		for (TweenState particle : particles) {

			// Particle coordinates are offsets from the actor's position, shifted to the anchor's
			// center when an anchor is present.
			float positionX = getX() + (anchor != null ? (anchor.getX() + anchor.getWidth() / 2) : 0);
			float positionY = getY() + (anchor != null ? (anchor.getY() + anchor.getHeight() / 2) : 0);


			if (particle.region != null) {
				DrawUtils.saveProjection(batch);
				// Alpha is the 0.8 tint alpha scaled by scaleFactorY, so the particle fades as
				// that value drains.
				batch.setColor(particle.tint.r, particle.tint.g, particle.tint.b, particle.tint.a*particle.scaleFactorY * parentAlpha);

				// The origin is the region's center and the height is stretched by offsetY. Both
				// axes scale by scaleFactorX, and velocityX is the rotation in degrees.
				batch.draw(particle.region,

						positionX + particle.baseX - particle.rotation / 2,
						positionY + particle.baseY - particle.offsetX * particle.offsetY / 2,
						particle.rotation / 2,
						particle.offsetX / 2,
						particle.rotation,
						particle.offsetX * particle.offsetY,
						particle.scaleFactorX,
						particle.scaleFactorX,
						particle.velocityX);

				DrawUtils.restoreProjection(batch);
			}


		}
		// Restores normal alpha blending so actors drawn later with the same batch are not
		// additive.
		if (additive)  batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

	}

	/**
	 * Pools.free calls this; it frees leftover particles and clears the position and blending so
	 * the next create starts fresh.
	 */
	@Override
	public final void reset() {
		for (TweenState particle : particles) {

			Pools.free(particle);
		}
		particles.clear();
		setX(0);
		setY(0);
		this.additive =false;
	}
}
