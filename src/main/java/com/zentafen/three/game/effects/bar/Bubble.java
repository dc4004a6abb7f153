/*
 * A pooled bubble holding a color index into the bar sprite arrays and its drawing offset within
 * the bar.
 */
package com.zentafen.three.game.effects.bar;

import com.badlogic.gdx.utils.Pool;

public final class Bubble implements Pool.Poolable {

	public int colorId;
	public float x;
	public float y;

	@Override
	public final void reset() {
	}
}
