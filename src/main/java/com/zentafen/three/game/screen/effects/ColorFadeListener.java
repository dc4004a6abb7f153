package com.zentafen.three.game.screen.effects;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;
import com.badlogic.gdx.graphics.b_2;

public final class ColorFadeListener extends g {

    private b_2 fadeColor;
    private b_2 originalColor;
    private boolean pressed;

    private ColorFadeListener(b_2 fadeColor) {
        this.fadeColor = new b_2(b_2.c);
        this.fadeColor.a(fadeColor);
    }

    public ColorFadeListener() {
        this(b_2.c);
    }

    @Override
    public final boolean a(f event, float x, float y,
                           int pointer, int button) {
        // A second press while one is held is rejected, so only one pointer drives the fade.
        if (pressed) return false;
        pressed = true;
        // The colour is captured on the first press only. Later releases fade back to it even if
        // the actor's colour has changed since.
        if (originalColor == null) {
            originalColor = new b_2(event.c.getColor());
        }
        d fadeOut = a_2.a(fadeColor, 0.1f);
        event.c.addAction(fadeOut);
        return true;
    }

    @Override
    public final void b(f event, float x,
                        float y, int pointer, int button) {
        pressed = false;
        event.c.addAction(
                a_2.a(originalColor, 0.1f));
    }
}
