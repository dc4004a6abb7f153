/*
 * Tints an actor toward gray while it is touched and fades it back on release, each over 0.1
 * seconds. The first touch captures the color to restore, and a pressed flag ignores further
 * touches until touchUp.
 */
package com.zentafen.three.game.screen.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.graphics.Color;

public final class ColorFadeListener extends InputListener {

    private Color fadeColor;
    private Color originalColor;
    private boolean pressed;

    private ColorFadeListener(Color fadeColor) {
        this.fadeColor = new Color(Color.GRAY);
        this.fadeColor.set(fadeColor);
    }

    public ColorFadeListener() {
        this(Color.GRAY);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y,
                           int pointer, int button) {
        if (pressed) return false;
        pressed = true;
        // Captured only once, so a touch that arrives mid-fade never records the gray tint as the
        // original.
        if (originalColor == null) {
            originalColor = new Color(event.getListenerActor().getColor());
        }
        ColorAction fadeOut = Actions.color(fadeColor, 0.1f);
        event.getListenerActor().addAction(fadeOut);
        // Returning true makes scene2d send the matching touchUp to this listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x,
                        float y, int pointer, int button) {
        pressed = false;
        event.getListenerActor().addAction(
                Actions.color(originalColor, 0.1f));
    }
}
