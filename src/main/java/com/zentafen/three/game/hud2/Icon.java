/*
 * A ScaledImage at two-thirds scale, always using a named region.
 */
package com.zentafen.three.game.hud2;

public class Icon extends ScaledImage {

    public Icon(String region) {
        super(region);
    }

    public Icon(String atlas, String region) {
        super(atlas, region, 0.6667f, -1);
    }
}
