package com.zentafen.three.game.board.gem;

import com.badlogic.gdx.graphics.g2d.a_2;

/**
 * Shared texture slots; GemPulse uses textureF.c as its scale-back delay.
 */
public final class Textures {
    public static a_2 textureA, textureB, textureC,
            textureD, textureE, textureF;

}
