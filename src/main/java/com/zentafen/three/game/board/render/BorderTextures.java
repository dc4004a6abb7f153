/*
 * Twelve static texture slots that share one state for the whole program, with no instances. A
 * later assignment replaces a region for every reader at once.
 */
package com.zentafen.three.game.board.render;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds the twelve border pieces drawn by BoardBorderRenderer: four edges, four outer corners and
 * four inner corners.
 */
public final class BorderTextures {
	/**
	 * Static and unset here. All must be assigned before BoardBorderRenderer draws.
	 */
	public static TextureRegion edgeTop;
	/**
	 * Like edgeTop, these are public, writable from anywhere and null until assigned.
	 */
	public static TextureRegion edgeBottom;
	public static TextureRegion edgeLeft;
	public static TextureRegion edgeRight;
	public static TextureRegion outerTopLeft;
	public static TextureRegion outerTopRight;
	public static TextureRegion outerBottomLeft;
	public static TextureRegion outerBottomRight;
	public static TextureRegion innerTopLeft;
	public static TextureRegion innerTopRight;
	public static TextureRegion innerBottomLeft;
	public static TextureRegion innerBottomRight;
}
