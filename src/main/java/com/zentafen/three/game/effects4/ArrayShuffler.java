package com.zentafen.three.game.effects4;

import java.util.Random;

/**
 * Static class methods for array operations.
 */
public final class ArrayShuffler {
	/**
	 * Shuffle the items of the specified array.
	 * @param items Items to shuffle.
	 * @param random Random number generator.
	 */
	public static void shuffle(
		int[] items,
		Random random
		) {
		int count = items.length;
		// Fisher–Yates: each step picks j in [0, i) and swaps it into slot i - 1, so a uniform
		// random gives every order equal odds. Arrays of length 0 or 1 are left unchanged.
		for (int i = count; i > 1; --i) {
			int j = random.nextInt(i);
			swap(items, i - 1, j);
		}
	}

	/**
	 * Swap two array elements.
	 * @param items Items containing elements to swap.
	 * @param left Index of element to swap.
	 * @param right Index of element to swap.
	 */
	private static void swap(
		int[] items,
		int left,
		int right
		) {
		int temp = items[left];
		items[left] = items[right];
		items[right] = temp;
	}
}
