/*
 * Fills the static asset fields of many effect, board and UI holder classes in one pass. It must
 * therefore run once the named atlases are available through MatchThreeGame, and before those
 * holders are used. It first loads the sound table, then builds frame animations from atlas
 * regions, assigns single regions and loads particle effect templates into pools. Each call
 * rebuilds and reassigns these fields, except the reward effect setup, which a static flag limits
 * to the first call.
 */
package com.zentafen.three.game.assets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.edges.EdgeTextures;
import com.zentafen.three.game.effects.EffectAssets;
import com.zentafen.three.game.effects.attract.AttractAssets;
import com.zentafen.three.game.effects.bar.BarAssets;
import com.zentafen.three.game.effects.beam.BeamAssets;
import com.zentafen.three.game.effects.bonus.PraiseAssets;
import com.zentafen.three.game.effects.bonus2.BonusAssets;
import com.zentafen.three.game.fx.fragment.FragmentTextures;
import com.zentafen.three.game.effects.pool.EffectRegions;
import com.zentafen.three.game.effects2.RewardEffects;
import com.zentafen.three.game.effects.slots.SlotSprites;
import com.zentafen.three.game.fx.spark.SparkRegions;
import com.zentafen.three.game.effects.spawn.EffectTextures;
import com.zentafen.three.game.effects.text.DigitFonts;
import com.zentafen.three.game.board.gem.Textures;
import com.zentafen.three.game.board3.EffectSprites;
import com.zentafen.three.game.board2.BoardTextures;
import com.zentafen.three.game.motion.BackInOutInterpolation;
import com.zentafen.three.game.screen.ScreenAssets;

public final class InGameAssetLoader {
	public static void load() {
		SoundManager.loadSounds();

		TextureAtlas inGame = MatchThreeGame.getAtlas("in_game");
		// Each frame lasts 0.1 s and LOOP restarts from the first frame. findRegions returns every
		// region named "cracker_fx" in index order, so ten frames would make a one-second cycle.
		Textures.crackerAnimation = new Animation<>(0.1F, inGame.findRegions("cracker_fx"), Animation.PlayMode.LOOP);
		Textures.flameAnimation = new Animation<>(0.06F, inGame.findRegions("flame_fx"), Animation.PlayMode.LOOP);
		Textures.lightningAnimation = new Animation<>(0.08F, inGame.findRegions("lightning_fx"), Animation.PlayMode.LOOP);
		Textures.object1Animation = new Animation<>(0.08F, inGame.findRegions("object1_fx"), Animation.PlayMode.LOOP);
		Textures.object2Animation = new Animation<>(0.08F, inGame.findRegions("object2_fx"), Animation.PlayMode.LOOP);
		// With no play mode given the animation uses NORMAL: it runs once at 0.016 s per frame,
		// then holds its last frame.
		Textures.shellTransformAnimation = new Animation<>(0.016f, inGame.findRegions(ScreenAssets.withResolutionSuffix("shell_transform")));
		FragmentTextures.load();

		EffectSprites.loadFrames();

		TextureAtlas bonuses = MatchThreeGame.getAtlas("in_game_bonus");
		BonusAssets.digits = bonuses.findRegions("combo_num");
		BonusAssets.suffix = bonuses.findRegion("combos");
		PraiseAssets.load();

		DigitFonts.digitRegions = MatchThreeGame.getAtlas("in_game").findRegions("float_score");

		AttractAssets.sparkFrames = new Animation<>(0.04F, MatchThreeGame.getAtlas("in_game_effects").findRegions("explosion"));
		TextureAtlas effects = MatchThreeGame.getAtlas("in_game_effects");
		BeamAssets.endFrames = new Animation(0.022F, effects.findRegions("effect_flame"));
		BeamAssets.beamFrames = new Animation(0.04F, effects.findRegions("effect_flamex"));

		TextureAtlas boxes = MatchThreeGame.getAtlas("in_game_effects");
		EffectTextures.sparkFrames = new Animation(0.022F, boxes.findRegions("effect_lightning"));
		EffectTextures.flashFrames = new Animation(0.04F, boxes.findRegions("effect_lightningx"));

		TextureAtlas inGameAtlas = MatchThreeGame.getAtlas("in_game");
		EdgeTextures.horizontalRegion = inGameAtlas.findRegion("wall_v");
		EdgeTextures.verticalRegion = inGameAtlas.findRegion("wall_h");

		BoardTextures.loadTextures();
		EffectAssets.load();

		TextureAtlas uiAtlas = MatchThreeGame.getAtlas("in_game_ui");
		SparkRegions.regions = uiAtlas.findRegions("star_particle");

		TextureAtlas particlesAtlas = MatchThreeGame.getAtlas("particles");

		ParticleEffect shadowEffect = new ParticleEffect();
		// Image names in the .p file are looked up as regions of the particles atlas, and the null
		// prefix leaves those names unchanged.
		shadowEffect.load(com.badlogic.gdx.Gdx.files.internal("particles/affected_v1.p"), particlesAtlas, null);
		// With false, emitters do not restore the batch's blend function after drawing, so the
		// blend state an effect sets stays on the batch for whatever is drawn next.
		shadowEffect.setEmittersCleanUpBlendFunction(false);
		// The pool starts with capacity 64 and keeps at most 64 free effects; an obtain with no
		// free effect copies the loaded template.
		EffectRegions.shadowEffects = new ParticleEffectPool(shadowEffect, 64, 64);

		ParticleEffect glowEffect = new ParticleEffect();
		glowEffect.load(com.badlogic.gdx.Gdx.files.internal("particles/bubbles.p"), particlesAtlas, null);
		glowEffect.setEmittersCleanUpBlendFunction(false);
		// Same setup as above, with room for 1024 free effects; the pools below follow this
		// pattern.
		EffectRegions.glowEffects = new ParticleEffectPool(glowEffect, 1024, 1024);

		ParticleEffect flashEffect = new ParticleEffect();
		flashEffect.load(com.badlogic.gdx.Gdx.files.internal("particles/sparkle.p"), particlesAtlas, null);
		flashEffect.setEmittersCleanUpBlendFunction(false);
		EffectRegions.flashEffects = new ParticleEffectPool(flashEffect, 1024, 1024);

		ParticleEffect sparkEffect = new ParticleEffect();
        sparkEffect.load(com.badlogic.gdx.Gdx.files.internal("particles/barrel.p"), particlesAtlas, null);
        sparkEffect.setEmittersCleanUpBlendFunction(false);
        EffectRegions.sparkEffects = new ParticleEffectPool(sparkEffect, 1024, 1024);
        ParticleEffect beamEffect = new ParticleEffect();
        beamEffect.load(com.badlogic.gdx.Gdx.files.internal("particles/barrels_cont.p"), particlesAtlas, null);
        beamEffect.setEmittersCleanUpBlendFunction(false);
        EffectRegions.beamEffects = new ParticleEffectPool(beamEffect, 1024, 1024);
		
		// The reward effect assets and pools are set up only once.
		if (!RewardEffects.isRunning) {
			// Offsets in cell units: the path starts five cells below, rises to 2.5 above, then
			// settles one above. With a cell size of 80 the y values are -400, 0, 120, 200, 160
			// and 80.
			RewardEffects.pathPoints = new Vector2[]{
			new Vector2(0.0F, -5.0F * GameConstants.cellSize),
			new Vector2(0.0F, 0.0F),
			new Vector2(0.0F, 1.5F * GameConstants.cellSize),
			new Vector2(0.0F, 2.5F * GameConstants.cellSize),
			new Vector2(0.0F, 2.0F * GameConstants.cellSize),
			new Vector2(0.0F, 1.0F * GameConstants.cellSize)
			};
			RewardEffects.texture = MatchThreeGame.getAtlas("particles").findRegion("shadow");

			// SwingOut with 0.8 overshoots the target before settling, so a scale briefly passes
			// its end value.
			RewardEffects.startScale = new com.badlogic.gdx.math.Interpolation.SwingOut(0.8F);
			RewardEffects.endScale = new BackInOutInterpolation();

			// Pools.get registers a pool for the class that keeps at most gridRows * gridLayers
			// free objects. The returned pool is not kept here, but later Pools.obtain calls for
			// the class use it.
			Pools.get(RewardEffects.PooledFadeGroup.class, GameConstants.gridRows * GameConstants.gridLayers);
			Pools.get(RewardEffects.PooledSpriteGroup.class, GameConstants.gridRows * GameConstants.gridLayers);

			// Set only after every reward field above is ready, so later calls skip the block.
			RewardEffects.isRunning = true;
		}

		SlotSprites.cellBack = MatchThreeGame.findRegion("in_game", ScreenAssets.withResolutionSuffix("barrels_cont"));
		SlotSprites.cellFront = MatchThreeGame.findRegion("in_game", ScreenAssets.withResolutionSuffix("barrel"));
		SlotSprites.highlight = MatchThreeGame.findRegion("in_game", "barrel_x10");
		SlotSprites.shadow = MatchThreeGame.findRegion("in_game", "barrel_shadow");

		BarAssets.background = MatchThreeGame.findRegion("in_game_books", ScreenAssets.withResolutionSuffix("books_shelf"));

		// Six regions, taken by index 0 to 5 from the suffixed "book" name.
		BarAssets.bubbleSprites = new TextureRegion[6];
		int idx;
		for(idx = 0; idx < BarAssets.bubbleSprites.length; ++idx) {
			BarAssets.bubbleSprites[idx] = MatchThreeGame.getIndexedRegion("in_game_books", ScreenAssets.withResolutionSuffix("book"), idx);
		}

		// One falling animation per book sprite, "book_fall_0" to "book_fall_5", sized from the
		// sprite array so the two stay paired by index.
		BarAssets.bubbleFrames = new Animation[BarAssets.bubbleSprites.length];
		for(idx = 0; idx < BarAssets.bubbleSprites.length; ++idx) {
			BarAssets.bubbleFrames[idx] = new Animation(0.03F, MatchThreeGame.getRegions("in_game_books", "book_fall_" + idx));
		}

		ParticleEffect booksEffect = new ParticleEffect();
		// Same particle setup as above, with a 1024 pool, for the books effect.
		booksEffect.load(com.badlogic.gdx.Gdx.files.internal("particles/books.p"), MatchThreeGame.getAtlas("particles"), null);
		booksEffect.setEmittersCleanUpBlendFunction(false);
		BarAssets.booksEffects = new ParticleEffectPool(booksEffect, 1024, 1024);

		// Every "books_shelf_frags" region of the books atlas, in index order.
		BarAssets.regions = MatchThreeGame.getAtlas("in_game_books").findRegions("books_shelf_frags");
	}

}
