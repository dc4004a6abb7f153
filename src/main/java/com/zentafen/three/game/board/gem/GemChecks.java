/*
 * Null-safe wrappers over Gem.isMovable and Gem.canSwap; a null gem is neither movable nor
 * swappable.
 */
package com.zentafen.three.game.board.gem;

/** Null-safe checks on gems.
 *
 */
public final class GemChecks {
	
	public static boolean isMovableGem(Gem gem) {
		return gem != null && gem.isMovable();
	}
	
	public static boolean isSwappable(Gem gem) {
		return gem != null && gem.canSwap();
	}
	
}
