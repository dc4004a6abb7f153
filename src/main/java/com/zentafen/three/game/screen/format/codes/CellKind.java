/*
 * Integer codes for a cell's kind, plus a lookup table that maps each byte value to the same
 * number. The constants run from 0 to 31 with no gaps, matching the table's 32 entries. A reader
 * that checks a byte is below codes().length can therefore use it directly as an index.
 */
package com.zentafen.three.game.screen.format.codes;

// Level file bytes 0-63, one per cell: byte value b is the kind codes()[b] == b (0 BLANK ... 31 CHAIN_BG); bytes 32 and up are not valid.
public final class CellKind {
    public static final int BLANK = 0;
    public static final int AVAIL = 1;
    public static final int STONE = 2;
    public static final int RED = 3;
    public static final int SKY = 4;
    public static final int SKY2 = 5;
    public static final int SKY3 = 6;
    public static final int PINK = 7;
    public static final int GREEN = 8;
    public static final int PURPLE = 9;
    public static final int FLOOR_4 = 10;
    public static final int FLOOR_14 = 11;
    public static final int FLOOR_15 = 12;
    public static final int DIRT = 13;
    public static final int WOOD = 14;
    public static final int WOODV = 15;
    public static final int STEEL = 16;
    public static final int BLACK = 17;
    public static final int BLACKH = 18;
    public static final int BLACKV = 19;
    public static final int RUBBLE = 20;
    public static final int STRIPEH = 21;
    public static final int STRIPEHR = 22;
    public static final int STRIPEV = 23;
    public static final int STRIPEVR = 24;
    public static final int CHAIN_U = 25;
    public static final int CHAIN_UR = 26;
    public static final int CHAIN_RO = 27;
    public static final int CHAIN_OL = 28;
    public static final int CHAIN_LY = 29;
    public static final int CHAIN_YB = 30;
    public static final int CHAIN_BG = 31;

    /**
     * This is an identity table indexed by the cell byte; its length of 32 is what bounds the
     * valid kinds.
     */
    private static final int[] CODES = new int[32];

    static {
        for (int i = 0; i < CODES.length; i++) {
            CODES[i] = i;
        }
    }

    /**
     * It returns the shared array itself, so a write by any caller changes the lookup for all
     * callers.
     */
    public static int[] codes() {
        return CODES;
    }
}
