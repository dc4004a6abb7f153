/*
 * Pairs a texture with a name that reads "nothing" until it is set.
 */
package com.zentafen.three.game.assets;

import com.badlogic.gdx.graphics.Texture;

public final class NamedTexture {
    public String name = "nothing";
    public Texture texture;
}
