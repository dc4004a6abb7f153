package com.zentafen.three.game.effects4;

public final class Motion {

    /** Distance covered in time dt starting at the given velocity under constant acceleration. */
    public static float displacement(float velX, float accel, float dt) {
        // E.g. velocity 10, acceleration 4, dt 0.5 gives 5 + 0.5 = 5.5.
        return velX * dt + accel * 0.5F * dt * dt;
    }

}
