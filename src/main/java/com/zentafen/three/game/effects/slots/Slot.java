package com.zentafen.three.game.effects.slots;

import com.badlogic.gdx.utils.w;

public final class Slot implements w.a_2 {
	public SlotBoard owner;
	public float x;
	public float y;

	@Override
	public final void a() {
		owner = null;
		y = 0;
		x = 0;
	}
}
