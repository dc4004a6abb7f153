/*
 * An atlas image, loaded under a resolution-suffixed region name, is scaled down for larger screen
 * scales, and the actor is sized to the scaled image.
 */
package com.zentafen.three.game.hud2;

import com.zentafen.three.game.screen.ScreenAssets;

public final class ScaledIcon extends ScaledImage {
    public ScaledIcon(final String atlasName, final String regionName, final int index) {
        super(atlasName, ScreenAssets.withResolutionSuffix(regionName), index);
        scale = 1f;

        // Screen scale 2 or more gives 0.5, at least 1.5 gives 0.75, and anything lower keeps 1.
        if (ScreenAssets.computeScale() >= 2f) {
            scale = 0.5f;
        } else if (ScreenAssets.computeScale() >= 1.5f) {
            scale = 0.75f;
        }

        image.setScale(scale);
        // The actor's size follows the scaled image, so layout uses the drawn size.
        this.setSize(image.getWidth() * image.getScaleX(), image.getHeight() * image.getScaleY());
    }
}
