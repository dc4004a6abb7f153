/*
 * Draws one particle trail relative to its actor position: while time is within duration it spawns
 * particles at points along a scaled, rotated Bezier path, each living 0.2 to 0.5 s, longer for
 * rare strays. Particles come from and return to Effects.pool. Once spawning stops and every
 * particle has died, the burst removes itself and frees itself to Pools. Callers must set path,
 * scale, angle, duration and both regions after obtaining it.
 */
package com.zentafen.three.game.effects3;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.effects4.BezierCurve;

public class ParticleBurst extends Actor implements Pool.Poolable {
    public Array<Particle> particles;
    public TextureRegion bigRegion, smallRegion;
    public BezierCurve path;
    public float time, duration;
    public float angle, scale;
    public int spawned;

    public ParticleBurst() {
        particles = new Array<>(false, 128);
    }

    @Override public void act(float delta) {
        super.act(delta);
        for (Particle p : particles) {
            p.age += delta;
            if (p.age >= p.lifetime) {
                // only cull one particle per frame
                particles.removeValue(p, true);
                Effects.pool.free(p);
                break;
            }
        }
        // Time stops advancing once past duration, so later frames only age and cull particles.
        if (time <= duration) {
            time += delta;
        }
        if (time <= duration) {
            // The total spawned tracks 350 per second of elapsed time: at time 0.1 targetCount is
            // 35, and a frame reaching 0.12 adds 7 more, all around the same path point.
            final int targetCount = (int)(350 * time);
            if (spawned < targetCount) {
                // interpolate position along path
                float timeRatio = time / duration;
                Vector2 pos = path.evaluate(timeRatio);
                pos.scl(scale).rotateDeg(angle);
                do {
                    Particle p = Effects.pool.obtain();
                    p.posX = pos.x + MathUtils.random(-5.0f, 5.0f);
                    p.posY = pos.y + MathUtils.random(-5.0f, 5.0f);
                    // size
                    p.kind = MathUtils.random(2) == 0 ? 0 : 1;
                    // age and life
                    p.age = -MathUtils.random(0.05f);
                    p.lifetime = MathUtils.random(0.3f) + 0.2f;
                    // random(100) includes 100, so 2 of 101 outcomes make a stray: big, pushed up
                    // to 20 px farther and living 0.3 to 0.5 s longer.
                    if (MathUtils.random(100) < 2) {
                        p.posX += MathUtils.random(-20.0f, 20.0f);
                        p.posY += MathUtils.random(-20.0f, 20.0f);
                        p.lifetime += MathUtils.random(0.3f, 0.5f);
                        p.kind = 0;
                    }
                    particles.add(p);
                } while (++spawned < targetCount);
            }
        } else if (particles.size <= 0) {
            remove();
            Pools.free(this);
        }
    }

    @Override public void draw(Batch batch, float alpha) {
        float ox = getX();
        float oy = getY();
        // additive blending
        batch.setBlendFunction(770, 1);
        for (Particle p : particles) {
            if (p.age >= 0) {
                if (p.kind == 0) {
                    // Positions are offsets from the actor; big sprites are 36 px and small ones 4
                    // px, each centered on the particle.
                    batch.draw(bigRegion, p.posX + ox - 18, p.posY + oy - 18, 36, 36);
                } else {
                    batch.draw(smallRegion, p.posX + ox - 2, p.posY + oy - 2, 4, 4);
                }
            }
        }
        // back to regular alpha blending
        batch.setBlendFunction(770, 771);
    }

    /**
     * Returns the remaining particles to Effects.pool; HyperCollectAction sets path, duration,
     * angle and scale again on each use.
     */
    @Override public final void reset() {
        Effects.pool.freeAll(particles);
        particles.clear();
        bigRegion = smallRegion = null;
        time = 0;
        spawned = 0;
    }
}
