/*
 * Static holder for the spark animation whose frame count and duration time the attract spark
 * sprite.
 */
package com.zentafen.three.game.effects.attract;

import com.badlogic.gdx.graphics.g2d.Animation;

public final class AttractAssets {
  
  public static Animation sparkFrames;
  
}
