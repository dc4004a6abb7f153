/*
 * Turns integer codes used by goals and special gems into string property keys through plain
 * switch tables. The string lookups share the fallback behaviour on unknown codes. The goal-type
 * conversion instead returns -1 for anything unmapped, whatever the debug setting, so callers must
 * check for -1 rather than null.
 */
package com.zentafen.three.game.property;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.zentafen.three.game.GameConstants;

/**
 * Maps numeric type codes to property names. For every code without an entry, the result depends
 * on GameConstants.debugMode.
 */
public final class PropertyNames {

    /**
     * Codes 8 through 14 all map to "prop_colored_box". The table jumps from 17 to 24, so 0 and 18
     * through 23 fall to the default branch.
     */
    public static String goalUpperProperty(int type) {
        switch (type) {
            case 1:
                return "prop_chain";
            case 2:
                return "prop_ice";
            case 3:
                return "prop_box";
            case 4:
                return "prop_box2";
            case 5:
                return "prop_box3";
            case 6:
                return "prop_chest";
            case 7:
                return "prop_metal_bars";
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return "prop_colored_box";
            case 15:
                return "collect_colored_box";
            case 16:
                return "gold_bars";
            case 17:
                return "colorful_book";
            case 24:
                return "barrel_collect";
            default:
                // An unknown code throws only when debugMode is true. Otherwise it returns
                // null, and callers must allow for that.
                if (GameConstants.debugMode) throw new GdxRuntimeException("unknown goal upper property");
                else return null;
        }
    }

    /**
     * Only 1, 2, 3 and 16 are mapped, with 1 to 3 sharing "cell". For example, 4 falls to the
     * default.
     */
    public static String goalUnderProperty(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
                return "cell";
            case 16:
                return "under_object_collect";
            default:
                if (GameConstants.debugMode) throw new GdxRuntimeException("unknown goal under property");
                else return null;
        }
    }

    /**
     * The mapped codes are sparse, so neighbours of a known code, such as 5 next to 4, fall to the
     * default.
     */
    public static String specialGemType(int type) {
        switch (type) {
            case 4:
                return "hyper";
            case 10:
                return "affected";
            case 14:
                return "object1";
            case 15:
                return "object2";
            case 16:
                return "shield";
            case 17:
                return "affected_all_colors";
            case 19:
                return "affected_x2_v2";
            case 20:
                return "shell_open";
            default:
                if (GameConstants.debugMode) throw new GdxRuntimeException("unknown special gem type");
                else return null;
        }
    }

    /**
     * Codes 1 to 3 pass through unchanged. Any other code, for example 7, gives -1 and never
     * throws, unlike the string lookups above.
     */
    public static int convertType(int goalType) {
        switch (goalType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }

        return -1;
    }
}
