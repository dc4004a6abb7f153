/*
 * Static cache of fragment texture region sets taken from the in_game atlas. load must run before
 * any getter, because every field stays null until then. The getters just return the cached arrays
 * without copying or checking them. Per-color sets sit in two arrays indexed by the gem's color
 * index, one slot per color.
 */
package com.zentafen.three.game.fx.fragment;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;

public final class FragmentTextures {
	private static Array<? extends TextureRegion> hyperFragment;
	private static Array<? extends TextureRegion> affectedFragment;
	private static Array<? extends TextureRegion> shieldFragment;
	private static Array<? extends TextureRegion> affectedX2;

	private static Array<? extends TextureRegion> affectedDoubleFragment;

	private static Array<? extends TextureRegion> barrelsContFragment;
	/**
	 * The length ties the color count to the grid width: with gridColumns of 8, colors 0 to 6 are
	 * valid.
	 */
	private static Array<? extends TextureRegion>[] fragments = (Array<? extends TextureRegion>[]) new Array[GameConstants.gridColumns-1];

	private static Array<? extends TextureRegion>[] affectedColorfulFragments = (Array<? extends TextureRegion>[]) new Array[GameConstants.gridColumns-1];

	public static void load() {

			for (int i=0;i<GameConstants.gridColumns-1;i++){
				// findRegions returns every region with that name, ordered by index, so one color
				// can yield several frames; Debris later picks one of them at random.
				fragments[i]= MatchThreeGame.getInstance().assets.loadAtlas("in_game").findRegions("fragment_"+i);
				affectedColorfulFragments[i]= MatchThreeGame.getAtlas("in_game").findRegions("affected_colorful_frag_"+i);

			}
		hyperFragment = MatchThreeGame.getAtlas("in_game").findRegions("hyper_fragment");
		affectedFragment = MatchThreeGame.getAtlas("in_game").findRegions("affected_fragment");
		shieldFragment = MatchThreeGame.getAtlas("in_game").findRegions("shield_fragment");
		affectedX2 = MatchThreeGame.getAtlas("in_game").findRegions("affected_x2");
		affectedDoubleFragment = MatchThreeGame.getAtlas("in_game").findRegions("affected_double_frag");


		barrelsContFragment = MatchThreeGame.getAtlas("in_game").findRegions("barrels_cont_frag");


	}

	/**
	 * A color outside 0 to gridColumns-2 throws ArrayIndexOutOfBoundsException.
	 */
	public static Array<? extends  TextureRegion> getFragment(int color) {
		return fragments[color];
	}



	public static Array<? extends TextureRegion> getHyperFragment() {
		return hyperFragment;
	}

	public static Array<? extends TextureRegion> getAffectedFragment() {
		return affectedFragment;
	}


	/**
	 * Uses the same index range as getFragment.
	 */
	public static Array<? extends TextureRegion> getAffectedColorfulFragment(int color) {
		return affectedColorfulFragments[color];
	}

	public static Array<? extends TextureRegion> getAffectedX2() {
		return affectedX2;
	}



	public static Array<? extends TextureRegion> getShieldFragment() {
		return shieldFragment;
	}

	public static Array<? extends TextureRegion> getAffectedDoubleFragment() {
		return affectedDoubleFragment;
	}


	public static Array<? extends TextureRegion> getBarrelsContFragment() {
		return barrelsContFragment;
	}

}
