/*
 * Holds two shared effect texture regions as static fields. load() fills them, one from the
 * "in_game" atlas and one from a standalone texture, and must run before either field is read.
 */
package com.zentafen.three.game.effects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.MatchThreeGame;

public final class EffectAssets extends Group {

	public static TextureRegion spark;
	public static TextureRegion outerCircle;

	/**
	 * Loads the effect assets
	 */
	public static void load() {
		outerCircle = MatchThreeGame.getAtlas("in_game").findRegion("outer_circle");
		spark = new TextureRegion(MatchThreeGame.getTexture("spark3"));
	}
}
