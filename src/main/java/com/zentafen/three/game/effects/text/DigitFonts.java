package com.zentafen.three.game.effects.text;

/**
 * ScorePopup reads digitRegions with indices 0 to 9.
 */
public final class DigitFonts {
	public static com.badlogic.gdx.utils.Array digitRegions;
}
