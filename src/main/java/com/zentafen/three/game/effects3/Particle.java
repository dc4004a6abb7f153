/*
 * Pooled trail particle: offset from its burst, age, lifetime and kind (0 big, 1 small).
 */
package com.zentafen.three.game.effects3;

public class Particle {
    public float posX, posY;
    public float age, lifetime;
    public int kind;
}
