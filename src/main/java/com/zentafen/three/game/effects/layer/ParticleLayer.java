/*
 * A scene2d Group that keeps its own list of pooled particle effects beside its children. act
 * moves each following effect onto its actor, advances it, and returns it to its pool once
 * complete. draw paints the effects before the children, under the group's transform. clear frees
 * whatever is still running. From addEffect on, the layer is the one that frees each effect.
 */
package com.zentafen.three.game.effects.layer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Group that also runs pooled particle effects, drawn below its children. An effect with an actor
 * follows that actor's centre, raised by its offset; each effect is freed once complete.
 */
public final class ParticleLayer extends Group {

    /**
     * The array is unordered (false), so removeIndex fills the gap with the last element instead
     * of shifting the rest; 16 is the starting capacity.
     */
    private final Array<Particle> particles = new Array<>(false, 16);

    public final void addEffect(ParticleEffectPool.PooledEffect effect, Actor follow, float offsetY) {
        Particle particle = new Particle();
        particle.effect = effect;
        particle.follow = follow;
        particle.offsetY = offsetY;
        particles.add(particle);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // The loop walks backwards because an unordered removeIndex moves the last element into
        // slot i. Going from the end, that element has already been updated this frame, so none is
        // skipped or done twice.
        for (int i = particles.size - 1; i >= 0; i--) {
            Particle particle = particles.get(i);
            if (particle.follow != null) {
                particle.effect.setPosition(particle.follow.getX(Align.center),
                        particle.follow.getY(Align.center) + particle.offsetY);
            }
            particle.effect.update(delta);
            if (particle.effect.isComplete()) {
                particle.effect.free();
                particles.removeIndex(i);
            }
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Applying the transform first puts the effects and the children in the same coordinate
        // space; the matching reset runs only when the transform was applied.
        if (isTransform()) applyTransform(batch, computeTransform());
        for (Particle particle : particles) {
            particle.effect.draw(batch);
        }
        drawChildren(batch, parentAlpha);
        if (isTransform()) resetTransform(batch);
    }

    /**
     * Frees the running effects as well as removing the children.
     */
    @Override
    public final void clear() {
        super.clear();
        for (Particle particle : particles) {
            particle.effect.free();
        }
        // The list is emptied after freeing, so act never updates an effect that is back in its
        // pool.
        particles.clear();
    }

    private static final class Particle {
        ParticleEffectPool.PooledEffect effect;
        Actor follow;
        float offsetY;
    }
}
