/*
 * A pooled slot position in the local units of its owning SlotBoard. reset clears the owner and
 * the position.
 */
package com.zentafen.three.game.effects.slots;

import com.badlogic.gdx.utils.Pool;

public final class Slot implements Pool.Poolable {
	public SlotBoard owner;
	public float x;
	public float y;

	@Override
	public final void reset() {
		owner = null;
		y = 0;
		x = 0;
	}
}
