/*
 * Thin helpers returning the libGDX graphics width and height in pixels, as floats.
 */
package com.toolkit;

import com.badlogic.gdx.Gdx;

/**
 * Size of the screen in pixels.
 */
public final class ScreenSize {
    public static float width() {
        return Gdx.graphics.getWidth();
    }

    public static float height() {
        return Gdx.graphics.getHeight();
    }
}
