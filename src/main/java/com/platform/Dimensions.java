/*
 * Converts density-independent units to pixels through the libGDX density factor; for example 48
 * dp at density 2 gives 96 px.
 */
package com.platform;

import com.badlogic.gdx.Gdx;

public final class Dimensions {
	private Dimensions() {
	}

	/** Density-independent units to pixels (1 at 160 dpi). */
	public static float toPixels(float dp) {
		return dp * Gdx.graphics.getDensity();
	}
}
