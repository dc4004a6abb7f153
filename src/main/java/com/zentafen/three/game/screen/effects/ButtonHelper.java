package com.zentafen.three.game.screen.effects;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.e;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.input.HapticAction;
import com.zentafen.three.game.screen.input.ItemClickTask;
import com.zentafen.three.game.screen.input.ScaleTouchListener;

public final class ButtonHelper {
    /** Feedback for actor instance */
    public static b_2 addFeedback(final b_2 actor, String sound) {
        actor.addListener(new ScaleTouchListener());
        actor.addListener(new HapticAction());
        actor.addListener(new ItemClickTask(sound));
        return actor;
    }

     /** Feedback for actor instance */
    public static b_2 addBasicFeedback(
            final b_2 actor) {
        actor.addListener(new ScaleTouchListener());
        actor.addListener(new HapticAction());
        return actor;
    }

    public static b_2 addClickAction(
            final b_2 actor, final Runnable action) {
        // Existing listeners are dropped first. Unlike addFeedback, no ItemClickTask is added
        // here.
        actor.clearListeners();
        actor.setOrigin(1);
        addBasicFeedback(actor);
        actor.addListener(new e() {
            @Override
            public final void a() {
                action.run();
            }
        });
        return actor;
    }

    public static b_2 resetFeedback(
            final b_2 actor) {
        // Leaves only a HapticAction((byte) 0); every earlier listener is removed.
        actor.clearListeners();
        actor.addListener(
                new HapticAction((byte) 0));
        return actor;
    }

    private static b_2 addFeedbackActions(
            final b_2 actor, String sound, final Runnable... actions) {
        actor.setOrigin(1);
        addFeedback(actor, sound);
        actor.addListener(new e() {
            @Override
            public final void a() {
                // Actions run in the order given. With none passed, a click does nothing beyond
                // the feedback listeners.
                for (Runnable action : actions) {
                    action.run();
                }
            }
        });
        return actor;
    }

    public static b_2 addFeedbackAction(
            final b_2 actor, String sound, final Runnable action) {
        actor.setOrigin(1);
        addFeedback(actor, sound);
        actor.addListener(new e() {
            @Override
            public final void a() {
                action.run();
            }
        });
        return actor;
    }

    /** Animated button */
    public static b_2 createButton(
            String buttonName, String sound, float frameDuration,
            final Runnable... actions) {
        return addFeedbackActions(new com.badlogic.gdx.f.a.b.e(MatchThreeGame
                .getInstance().createAnimation("ui", buttonName, frameDuration)), sound, actions);
    }

    /**
     * A single Runnable binds to this overload rather than the varargs one, since Java prefers
     * fixed arity.
     */
    public static b_2 createButton(
            String buttonName, String sound, float frameDuration,
            final Runnable action) {
        return addFeedbackAction(new com.badlogic.gdx.f.a.b.e(MatchThreeGame
                .getInstance().createAnimation("ui", buttonName, frameDuration)), sound, action);
    }
}
