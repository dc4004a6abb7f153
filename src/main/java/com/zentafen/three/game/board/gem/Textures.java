package com.zentafen.three.game.board.gem;

import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * Shared gem animations, set by InGameAssetLoader; GemPulse uses the shell transform's duration as
 * its scale-back delay.
 */
public final class Textures {
    public static Animation crackerAnimation, flameAnimation, lightningAnimation,
            object1Animation, object2Animation, shellTransformAnimation;

}
