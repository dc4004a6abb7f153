/*
 * Attaches touch feedback and click handling to scene2d actors. addFeedback adds scale, haptic and
 * sound-click listeners, and addBasicFeedback adds only the first two. The click variants put a
 * ClickListener on top that runs the given Runnables. createButton wraps an animation from the
 * "ui" set in an Image and wires it up the same way.
 */
package com.zentafen.three.game.screen.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.input.HapticAction;
import com.zentafen.three.game.screen.input.ItemClickTask;
import com.zentafen.three.game.screen.input.ScaleTouchListener;

public final class ButtonHelper {
    /** Feedback for actor instance */
    public static Actor addFeedback(final Actor actor, String sound) {
        actor.addListener(new ScaleTouchListener());
        actor.addListener(new HapticAction());
        actor.addListener(new ItemClickTask(sound));
        return actor;
    }

     /** Feedback for actor instance */
    public static Actor addBasicFeedback(
            final Actor actor) {
        actor.addListener(new ScaleTouchListener());
        actor.addListener(new HapticAction());
        return actor;
    }

    public static Actor addClickAction(
            final Actor actor, final Runnable action) {
        // Existing listeners are removed first, so calling this twice leaves one click handler,
        // not two.
        actor.clearListeners();
        // Alignment 1 is the center, so any scaling happens around the actor's middle.
        actor.setOrigin(1);
        addBasicFeedback(actor);
        actor.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                action.run();
            }
        });
        return actor;
    }

    public static Actor resetFeedback(
            final Actor actor) {
        // Only a HapticAction built with 0 is added back, so the actor loses its click handlers.
        actor.clearListeners();
        actor.addListener(
                new HapticAction((byte) 0));
        return actor;
    }

    private static Actor addFeedbackActions(
            final Actor actor, String sound, final Runnable... actions) {
        // Unlike addClickAction, existing listeners are kept, so repeated calls stack more
        // handlers.
        actor.setOrigin(1);
        addFeedback(actor, sound);
        actor.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // Runnables run in array order; with an empty array a click triggers only the
                // feedback listeners.
                for (Runnable action : actions) {
                    action.run();
                }
            }
        });
        return actor;
    }

    public static Actor addFeedbackAction(
            final Actor actor, String sound, final Runnable action) {
        actor.setOrigin(1);
        addFeedback(actor, sound);
        actor.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                action.run();
            }
        });
        return actor;
    }

    /** Animated button */
    public static Actor createButton(
            String buttonName, String sound, float frameDuration,
            final Runnable... actions) {
        return addFeedbackActions(new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame
                .getInstance().createAnimation("ui", buttonName, frameDuration)), sound, actions);
    }

    /**
     * A call with a single Runnable resolves to this overload rather than the varargs one.
     */
    public static Actor createButton(
            String buttonName, String sound, float frameDuration,
            final Runnable action) {
        return addFeedbackAction(new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame
                .getInstance().createAnimation("ui", buttonName, frameDuration)), sound, action);
    }
}
