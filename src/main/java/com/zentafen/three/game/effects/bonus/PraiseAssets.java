/*
 * Loads the five praise images by name from the "in_game_bonus" atlas into an array indexed by
 * combo tier 0 to 4. getSprite returns null until load has run, and throws for an index outside 0
 * to 4.
 */
package com.zentafen.three.game.effects.bonus;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.MatchThreeGame;

public final class PraiseAssets {
	private static final String[] words = {"good", "perfect", "awesome", "spectacular", "unbelievable"};

	private static TextureRegion[] sprites = new TextureRegion[5];

	public static void load() {
		TextureAtlas atlas = MatchThreeGame.getAtlas("in_game_bonus");
		for (int i = 0; i < 5; i++)
			sprites[i] = atlas.findRegion(words[i]);
	}

	public static TextureRegion getSprite(int i) {
		return sprites[i];
	}
}
