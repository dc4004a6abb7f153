/*
 * Holds one shared static array of spark texture regions; it is null until assigned.
 */
package com.zentafen.three.game.fx.spark;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public final class SparkRegions {
    public static Array<? extends TextureRegion> regions;

}
