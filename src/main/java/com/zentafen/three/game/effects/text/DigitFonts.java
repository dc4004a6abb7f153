package com.zentafen.three.game.effects.text;

/**
 * ScorePopup reads digitRegions with indices 0 to 8 only.
 */
public final class DigitFonts {
	public static com.badlogic.gdx.utils.Array digitRegions;
}
