package com.zentafen.three.game.effects.bar;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.o;

public final class BarAssets {
	public static h atlas;

	public static o background;

	public static o[] bubbleSprites;
	public static com.badlogic.gdx.graphics.g2d.a_2<o>[] bubbleFrames;

	public static com.badlogic.gdx.utils.a_2<? extends o> regions;
}
