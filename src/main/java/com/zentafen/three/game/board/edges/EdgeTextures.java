package com.zentafen.three.game.board.edges;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds texture regions for orientation tiles.
 * <ul>
 *   <li>{@link #verticalRegion}</li>
 *   <li>{@link #horizontalRegion}</li>
 * </ul>
 */
public final class EdgeTextures {
	/**
	 * Static and unset here. Both must be assigned before draw meets a wall.
	 */
	public static TextureRegion verticalRegion;
	public static TextureRegion horizontalRegion;
}
