/*
 * Holds PulseAction, an endless scene2d action that oscillates an actor's x and y scale with sine
 * waves whose phase and frequency are set per axis, driven by accumulated frame time.
 */
package com.zentafen.three.game.screen.effects;

import com.badlogic.gdx.math.MathUtils;

public final class PulseActions {

    public static final class PulseAction extends com.badlogic.gdx.scenes.scene2d.Action {
        /**
         * Phases (initial).
         */
        public float initialPhaseX = 1.5707964F;
        public float initialPhaseY = 1.5707964F;
        /**
         * Frequencies.
         */
        public float frequencyY = 1.0f;
        public float frequencyX = 1.0f;
        /**
         * Extremums.
         */
        public float minScaleY = 0.95f;
        public float minScaleX = 0.95f;
        public float maxScaleY = 1.0f;
        public float maxScaleX = 1.0f;

        /**
         * Sets faster pulse frequencies.
         */
        public final PulseAction speedUp() {
            // Gives the axes different rates, 2 and 3 radians per second, so the actor wobbles
            // instead of scaling evenly.
            frequencyX = 2.0f;
            frequencyY = 3.0f;
            return this;
        }
        /** Time factor. */
        private float elapsed;

        @Override
        public final boolean act(float delta) {
            // Pulse
            actor.setScaleX(minScaleX + MathUtils.sin(initialPhaseX + elapsed * frequencyX)
                    * (maxScaleX - minScaleX) / 2.0f);
            // Scale is min + sin * (max - min) / 2, so with the defaults it swings 0.95 ± 0.025,
            // e.g. sin = 1 gives 0.975.
            actor.setScaleY(minScaleY + MathUtils.sin(initialPhaseY + elapsed * frequencyY)
                    * (maxScaleY - minScaleY) / 2.0f);
            // update time
            elapsed += delta;
            // animation doesn't end
            return false;
        }
    }
}
