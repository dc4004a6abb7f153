package com.zentafen.three.game.effects;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.o;
import com.zentafen.three.game.MatchThreeGame;

public final class EffectAssets extends e {

	public static o spark;
	public static o outerCircle;

	/**
	 * Loads the effect assets
	 */
	public static void load() {
		outerCircle = MatchThreeGame.getAtlas("in_game").a("outer_circle");
		spark = new o(MatchThreeGame.getTexture("spark3"));
	}
}
