package com.zentafen.three.game.board.gem;

import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * Shared texture slots; GemPulse uses textureF.c as its scale-back delay.
 */
public final class Textures {
    public static Animation textureA, textureB, textureC,
            textureD, textureE, textureF;

}
