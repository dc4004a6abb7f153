/*
 * Turns the screen's horizontal margin beside the design area into design units, for layouts that
 * reach past it.
 */
package com.display;

import com.badlogic.gdx.Gdx;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.screen.ScreenAssets;

public final class ScreenMetrics {
    /**
     * Width visible beside the design area on one side, in design units: the horizontal twin of
     * ScreenAssets.computeOffset(). It is 0 when the width fit decides the scale.
     */
    public static float extraWidth() {
        // Example: a 1080 px screen, design width 600 and scale 1.5 give (1080 − 900) / 2 = 90 px,
        // which divided by 1.5 is 60 design units per side.
        return ((Gdx.graphics.getWidth() - GameConstants.designWidth * ScreenAssets.computeScale()) / 2.0F) / ScreenAssets.computeScale();
    }
}
