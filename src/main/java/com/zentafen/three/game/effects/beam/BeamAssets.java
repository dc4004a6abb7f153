/*
 * Static holders for the beam's end-cap and arm animations, read by Beam at draw time.
 */
package com.zentafen.three.game.effects.beam;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class BeamAssets {
  
  public static Animation<TextureRegion> endFrames;
  public static Animation<TextureRegion> beamFrames;
  
}
