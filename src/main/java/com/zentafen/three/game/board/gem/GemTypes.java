/*
 * Switch-based predicates over a gem's numeric type, used by Gem for drawing, matching, releasing
 * and swapping; the raw-int variants check a type value that no gem needs to hold. The sets
 * overlap, e.g. type 20 is movable, colorless, crushable and a bomb.
 */
package com.zentafen.three.game.board.gem;

import com.zentafen.three.game.board.effects.FlashEffect;

/** Type checks for gems and raw gem type values.
 *
 */
public final class GemTypes {

	/**
	 * Types 4, 14 and 15 are excluded; every other value, unknown ones included, counts as
	 * matchable.
	 */
	public static boolean isMatchable(Gem gem) {
		boolean matchable = true;

		switch(gem.getType()) {
			case 4:
			case 14:
			case 15:
				matchable = false;
				break;
		}
		
		return matchable;
	}
	
	/**
	 * Types 14 and 15; isNotBlockerType is the same test inverted, on a raw type.
	 */
	public static boolean isBlocker(Gem gem) {
		boolean blocker = false;
		
		switch(gem.getType()) {
			case 14:
			case 15:
				blocker = true;
				break;
		}
		
		return blocker;
	}
	
	/**
	 * Independent of Gem.isMovable, which uses isPowerup instead.
	 */
	public static boolean isMovableType(Gem gem) {
		boolean movable = false;
		
		switch(gem.getType()) {
			case 4:
			case 10:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				movable = true;
				break;
		}
		
		return movable;
	}
	
	/**
	 * Colorless types are given color index 7 in Gem.setType.
	 */
	public static boolean isColorless(Gem gem) {
		boolean colorless = false;
		
		switch(gem.getType()) {
			case 4:
			case 10:
			case 14:
			case 15:
			case 18:
			case 19:
			case 20:
				colorless = true;
				break;
				
		}

		return colorless;
	}
	
	/**
	 * @param gem
	 * @return Whether or not this is a powerup; false for null
	 */
	public static boolean isPowerup(Gem gem) {
		// True for types 0, 1, 2, 3, 8 and 9.
		boolean powerup = false;
		
		if(gem != null)
			switch(gem.getType()) {
				case 0:
				case 1:
				case 2:
				case 3:
					powerup = true;
					break;

				case 8:
				case 9:
					powerup = true;
					break;

			}
		
		return powerup;
	}
	
	public static boolean isCrushable(Gem gem) {
		boolean crushable = false;
		
		switch(gem.getType()) {
			case 10:
			case 17:
			case 18:
			case 19:
			case 20:
				crushable = true;
				break;
		}
		
		return crushable;
	}

	/**
	 * Type 18 is always locked; type 20 is locked only while its FlashEffect is hidden, so for
	 * that type the gem's component must be a FlashEffect.
	 */
	public static boolean isLockedType(Gem gem) {
		boolean locked = false;
		
		switch(gem.getType()) {
			case 18:
				locked = true;
				break;

			case 20:
				locked = !((FlashEffect)gem.getComponent()).visible;
				break;
				
		}
		
		return locked;
	}
	
	/**
	 * Only these types queue a SwapAction in Gem.addMatchEffect.
	 */
	public static boolean isBomb(Gem gem) {
		boolean bomb = false;
		
		switch(gem.getType()) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 8:
			case 9:
			case 18:
			case 19:
			case 20:
				bomb = true;
				break;
		}
		
		return bomb;
	}
	
	/**
	 * True only for types 1, 2 and 3.
	 */
	public static boolean isFallable(Gem gem) {
		boolean fallable = false;
		
		if(gem.getType() == 1)
			fallable = true;
		else
			fallable = isSpecialType(gem.getType());
		
		return fallable;
	}
	
	/**
	 * Accepts two gems of types 1 to 3, two type 4 gems, or type 4 with any powerup: 4 with 9
	 * passes, while 1 with 0 fails.
	 */
	public static boolean canSwapGems(Gem a, Gem b) {
		final boolean defaultSwap = isFallable(a) && isFallable(b) || a.getType() == 4 && b.getType() == 4,
				aHyper = a.getType() == 4 && isPowerup(b),
				bHyper = b.getType() == 4 && isPowerup(a);

		return defaultSwap || aHyper || bHyper;
	}
	
	/**
	 * Types 1, 2, 3, 4 and 9.
	 */
	public static boolean isBasicType(int type) {
		boolean basic = false;
		
		switch(type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 9:
				basic = true;
				break;
		}
		
		return basic;
	}
	
	public static boolean isNotBlockerType(int type) {
		boolean notBlocker = true;
		
		switch(type) {
			case 14:
			case 15:
				notBlocker = false;
				break;
				
		}
		
		return notBlocker;
	}
	
	/**
	 * Wider than isFallable: also 0, 8, 9 and 17.
	 */
	public static boolean isFallType(int type) {
		boolean isType = false;
		
		switch(type) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 8:
			case 9:
			case 17:
				isType = true;
				break;
				
		}
		
		return isType;
	}

	/**
	 * Types 2 and 3, which Gem handles alike in draw and trySwap.
	 */
	public static boolean isSpecialType(int type) {
		boolean stripes = false;
		
		switch(type) {
			case 2:
			case 3:
				stripes = true;
				break;
		}
		
		return stripes;
	}
	
	/**
	 * True while the gem is 10 units or more from its cell, as when it still falls into place.
	 */
	public static boolean isMoving(Gem gem) {
		// Compares squared distance to avoid a square root: dx 6 and dy 8 give 36 + 64 = 100,
		// which counts as moving. The gem must have a cell.
		float dx = gem.getX() - gem.getCell().getX();
		float dy = gem.getY() - gem.getCell().getY();

		return dx * dx + dy * dy >= 100;
	}
	
}
