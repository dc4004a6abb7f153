/*
 * Picks between two scene2d actions that are built lazily.
 */
package com.lib.scene.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.function.Supplier;

public final class ConditionalActions {
    /**
     * Builds only the action the condition picks.
     */
    public static Action choose(final boolean condition, final Supplier<Action> ifTrue, final Supplier<Action> ifFalse) {
        // Only the chosen supplier is called, so the other action is never built.
        return condition ? ifTrue.get() : ifFalse.get();
    }
}
