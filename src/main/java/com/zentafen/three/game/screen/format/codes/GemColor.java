/*
 * Integer codes for a gem's colour, read from the low nibble of a cell. The 16-entry identity
 * table covers every nibble value, so any nibble is a valid index; codes() returns that one shared
 * array.
 */
package com.zentafen.three.game.screen.format.codes;

// Level file bytes 64-127, low nibble n of each cell's byte: codes()[n] == n, 1 BLUE, 2 GREEN, 3 ORANGE, 4 YELLOW; 0 and 5-15 leave the cell as is.
public final class GemColor {
    public static final int BLUE = 1;
    public static final int GREEN = 2;
    public static final int ORANGE = 3;
    public static final int YELLOW = 4;

    private static final int[] CODES = new int[16];

    static {
        for (int i = 0; i < CODES.length; i++) {
            CODES[i] = i;
        }
    }

    public static int[] codes() {
        return CODES;
    }
}
