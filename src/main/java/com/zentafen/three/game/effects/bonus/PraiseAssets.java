package com.zentafen.three.game.effects.bonus;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.zentafen.three.game.MatchThreeGame;

public final class PraiseAssets {
	private static final String[] words = {"good", "perfect", "awesome", "spectacular", "unbelievable"};

	private static o[] sprites = new o[5];

	public static void load() {
		n atlas = MatchThreeGame.getAtlas("in_game_bonus");
		for (int i = 0; i < 5; i++)
			sprites[i] = atlas.a(words[i]);
	}

	public static o getSprite(int i) {
		return sprites[i];
	}
}
