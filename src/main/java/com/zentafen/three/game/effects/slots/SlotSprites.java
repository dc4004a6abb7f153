/*
 * Static texture regions for the slot board background, the slot fronts, and the highlight and
 * shadow debris. All are null until assigned.
 */
package com.zentafen.three.game.effects.slots;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class SlotSprites {
	public static TextureRegion cellFront;
	public static TextureRegion cellBack;
	public static TextureRegion shadow;
	public static TextureRegion highlight;
}
