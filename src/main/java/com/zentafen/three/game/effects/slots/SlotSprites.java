package com.zentafen.three.game.effects.slots;

import com.badlogic.gdx.graphics.g2d.o;

public final class SlotSprites {
	public static o cellFront;
	public static o cellBack;
	public static o shadow;
	public static o highlight;
}
