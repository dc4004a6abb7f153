/*
 * Integer codes for the objects a cell may carry, one per bit of the cell's 16-bit set. The table
 * is shifted by one: entry j holds j + 1, so no bit maps to 0.
 */
package com.zentafen.three.game.screen.format.codes;

// Level file bytes 128-255, a little-endian 16-bit set per cell: bit j set is the object codes()[j] == j + 1 (bit 0 MATCH4 ... bit 14 ROCKET); bit 15 is unused.
public final class ObjectKind {
    public static final int MATCH4 = 1;
    public static final int MATCH5 = 2;
    public static final int MATCH6 = 3;
    public static final int SUPER_GEM = 4;
    public static final int ICE = 5;
    public static final int BUSH = 6;
    public static final int CURTAIN = 7;
    public static final int DIAMOND = 8;
    public static final int STAR = 9;
    public static final int ROCK = 10;
    public static final int HSTONE = 11;
    public static final int VSTONE = 12;
    public static final int H3DSTONE = 13;
    public static final int V3DSTONE = 14;
    public static final int ROCKET = 15;

    /**
     * There are 15 entries, one per used bit; indexing codes() with bit 15 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] CODES = new int[15];

    static {
        for (int j = 0; j < CODES.length; j++) {
            // Bit 3 gives 4, SUPER_GEM, and bit 14 gives 15, ROCKET.
            CODES[j] = j + 1;
        }
    }

    public static int[] codes() {
        return CODES;
    }
}
