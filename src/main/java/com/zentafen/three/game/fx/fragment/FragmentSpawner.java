/*
 * Turns a destroyed gem into flying debris. spawnFragments picks a fragment texture set, a piece
 * count and sometimes a sound from the gem's type. spawnAt then creates that many Debris pieces,
 * scattered up to 12 units in each axis around the gem's center. Gem types without a case spawn
 * nothing.
 */
package com.zentafen.three.game.fx.fragment;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects.Debris;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;

public final class FragmentSpawner {

	public static void spawnFragments(Gem gem) {
		switch (gem.getType()) {
			case 0:
				// Type 0 spawns only if GemTypes reports it as not a blocker.
				if (!GemTypes.isNotBlockerType(gem.getType())) break;
				// The color index selects the per-color set and must fit that array's range.
				spawnAtEntity(gem, FragmentTextures.getFragment(gem.getColorIndex()),8);
				break;
			case 10:
				spawnAtEntity(gem, FragmentTextures.getAffectedFragment(),10);
				SoundManager.playSound(77);

				break;
			case 4:
				spawnAtEntity(gem, FragmentTextures.getHyperFragment(),5);
				break;
			case 17:
				spawnAtEntity(gem, FragmentTextures.getAffectedColorfulFragment(gem.getColorIndex()),10);
				SoundManager.playSound(77);
				break;
			case 16:
				spawnAtEntity(gem, FragmentTextures.getShieldFragment(),5);
				break;
			case 20:

				spawnAtEntity(gem, FragmentTextures.getAffectedDoubleFragment(),5);
				SoundManager.playSound(84);
				break;
			case 19:

				spawnAtEntity(gem, FragmentTextures.getAffectedX2(),15);
				SoundManager.playSound(77);

				break;


		}
	}



	public static void spawnAt(Array<? extends TextureRegion> regions, float x, float y, int amount) {
		// Runs amount times; zero or a negative amount spawns nothing.
		while (--amount >= 0) {
			Debris.spawn(regions.random(), x + MathUtils.random(-12.0F, 12.0F), y + MathUtils.random(-12.0F, 12.0F));
		}
	}

	private static void spawnAtEntity(Gem gem, Array<? extends TextureRegion> regions, int amount) {
		spawnAt(regions, gem.getCenterX(), gem.getCenterY(), amount);
	}

}
