/*
 * Static holder for digit images, indexed by digit value, and the suffix image drawn after a bonus
 * number.
 */
package com.zentafen.three.game.effects.bonus2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public final class BonusAssets {
  public static Array digits;
  public static TextureRegion suffix;
  
  public static TextureRegion getDigit (int value) {
    return (TextureRegion)digits.get(value);
  }
  
}
