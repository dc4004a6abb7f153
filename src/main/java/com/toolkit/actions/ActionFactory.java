/*
 * Small factories for scene2d actions.
 */
package com.toolkit.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ActionFactory {
    /**
     * An action that ends at once. In a sequence it still takes one frame, so the next action
     * starts a frame later.
     */
    public static Action step() {
        return Actions.delay(0f);
    }

    /**
     * Turns the actor to the given rotation in degrees.
     */
    public static Action rotateAction(final float duration, final int degrees) {
        // rotateTo sets an absolute target, so running it twice with 90 ends at 90 degrees, not
        // 180.
        return Actions.rotateTo(degrees, duration);
    }
}
