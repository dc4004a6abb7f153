package com.zentafen.three.game.hud2;

/**
 * An image scaled by the display scale divided by the nearest density bucket.
 */
public final class DensityScaledImage extends ScaledImage {
    public DensityScaledImage(com.badlogic.gdx.graphics.g2d.TextureRegion initialImage) {
        // For example, scale 3 at density 3 gives 3 / 2 = 1.5.
        super(initialImage, com.zentafen.three.game.screen.ScreenAssets.computeScale() / divisorFor(com.badlogic.gdx.Gdx.graphics.getDensity()));
    }

    /**
     * Rounds density down to a bucket of 1, 1.5 or 2. For example, 1.75 gives 1.5, 4 gives 2 and
     * 0.75 gives 1.
     */
    private static float divisorFor(float density) {
        float divisor;
        if (density >= 2f) {
            divisor = 2f;
        } else if (density >= 1.5f) {
            divisor = 1.5f;
        } else {
            divisor = 1f;
        }
        return divisor;
    }
}
