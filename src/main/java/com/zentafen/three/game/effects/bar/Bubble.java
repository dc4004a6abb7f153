package com.zentafen.three.game.effects.bar;

import com.badlogic.gdx.utils.w;

public final class Bubble implements w.a_2 {

	public int colorId;
	public float x;
	public float y;

	@Override
	public final void a() {
	}
}
