package com.zentafen.three.game.board2;

import com.zentafen.three.game.progress.ProgressTracker;

/**
 * Lookup tables over tile type numbers.
 */
public final class TileTypes {

    /**
     * False for the special and colored types listed below, true otherwise.
     */
    public static boolean isBasicType(int tileType) {
        // Same list as isBlank except that types 1 and 7 return true here.
        switch (tileType) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return false;
        }
        return true;
    }

    /**
     * True for types 0, 1 and 2.
     */
    public static boolean isFreeType(int tileType) {
        // Types 1 and 2 fall through to the same result as type 0.
        switch (tileType) {
            case 0:
                return true;
            case 1:
            case 2:
                return true;
        }
        return false;
    }

    /**
     * False for the types listed below, true otherwise.
     */
    public static boolean isBlank(int tileType) {
        // Differs from isBasicType only in also rejecting types 1 and 7.
        switch (tileType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
            case 21:
            case 23:
            case 25:
            case 24:
            case 26:
            case 27:
                return false;
        }
        return true;
    }

    /**
     * True for the colored types 8-14.
     */
    public static boolean isColored(int tileType) {
        switch (tileType) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return true;
        }
        return false;
    }

    /**
     * Maps the colored types 8-14 to 15, leaves other types unchanged.
     */
    public static int toColoredType(int tileType) {
        // Type 15 stands for any colored type, so isColored(15) is false.
        switch (tileType) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return 15;
        }
        return tileType;
    }

    /**
     * False for types 1-14 and 16, 24-27, true otherwise.
     */
    public static boolean isBlocking(int tileType) {
        switch (tileType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 24:
            case 25:
            case 16:
            case 26:
            case 27:
                return false;
        }
        return true;
    }

    /**
     * Get the color index for a tile type.
     * Returns:
     * - 0-6 for the colored types 8-14
     * - 7 for every other type
     */
    public static int getColorIndex(int tileType) {
        // Example: type 8 gives 0 and type 14 gives 6; the value 7 also serves elsewhere as the
        // "any color" index.
        switch (tileType) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return tileType - 8;
        }
        return 7;
    }

    /**
     * Colored cells need their color to match the target column value,
     * cells of types 17, 19, 21 and 23 need their bar to hold that color.
     */
    public static boolean isTriggered(Cell tile) {
        // Reads the cell's effect, not a type argument.
        switch (tile.effect) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // The same index getColorIndex returns, so type 10 triggers only when targetCol is
                // 2.
                if (tile.effect - 8 == tile.targetCol) {
                    return true;
                }
                break;

            case 16:
                return true;

            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                return true;

            case 17:
            case 21:
            case 23:
            case 19:
                // Cells of these types must have a Gem controller with a bar set, or the cast or
                // the bar lookup fails.
                if (((Gem) tile.controller).contents.hasColor(tile.targetCol)) {
                    return true;
                }
                break;

            case 24:
            case 25:
            case 26:
            case 27:
                return true;
        }
        return false;
    }

    /**
     * Type 0 is never enabled, type 16 only while its tracked count is positive.
     */
    public static boolean isEnabled(int tileType) {
        switch (tileType) {
            case 0:
                return false;
            case 16:
                // Reads the tracked count under key 16 each call, so the result can change during
                // play.
                return ProgressTracker.movesByLevel.get(16) > 0;
        }
        return true;
    }

    /**
     * True for cells of types 16, 17, 19, 21, 23 and 24-27.
     */
    public static boolean isSpecialTile(Cell tile) {
        switch (tile.effect) {
            case 17:
            case 19:
            case 21:
            case 23:
            case 24:
            case 25:
            case 16:
            case 26:
            case 27:
                return true;
        }
        return false;
    }

    /**
     * True if direction bits are set and their two lowest bits are zero.
     */
    public static boolean hasDirection(int tileType) {
        if (!hasDirectionBits(tileType)) {
            return false;
        }

        // Shift binds before the mask, so this tests bits 2-3 of the type. Example: 0x10 gives 4 &
        // 3 = 0, true; 0x04 gives 1, false.
        int direction = (tileType & 0x7c) >> 2 & 3;
        return direction == 0;
    }

    /**
     * Copies each non-zero bit group of direction (bits 0-1, bits 2-6) into tile.
     */
    public static int mergeDirection(int tile, int direction) {
        // Bits above 6 of tile are always kept, and bits above 6 of direction are ignored.
        int bits;

        // A zero group in direction leaves that group of tile untouched. Example: tile 0x05,
        // direction 0x10 gives 0x11.
        bits = direction & 3;
        if (bits != 0) {
            tile &= ~3;
            tile |= (bits >> 0 << 0);
        }

        bits = direction & 0x7c;
        if (bits != 0) {
            tile &= ~0x7c;
            // The shifts cancel because bits masked by 0x7c have their two lowest bits clear.
            tile |= (bits >> 2 << 2);
        }

        return tile;
    }

    /**
     * Only bits 2-6 count; bits 0-1 alone give false.
     */
    public static boolean hasDirectionBits(int tileType) {
        return (tileType & 0x7c) != 0;
    }
}
