/*
 * Moves the actor each frame by velocity, acceleration and gravity, but only while falling is set,
 * both static switches are on and the board's pause overlay is hidden.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentafen.three.game.board.GameBoard;

public class FallingActor extends Actor {

    public static boolean active = false;
    public static boolean enabled = true;

    public float velocityX;
    public float velocityY;
    public float accelerationX;
    public float accelerationY;
    public float gravity;
    public float bounceX;
    public float bounceY;
    public boolean falling;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (falling && active && enabled && !GameBoard.instance.pauseOverlay.isVisible()) {
            // Caps the step at 0.02 s, so a 0.1 s frame advances only 0.02 s and a stall can't
            // fling the actor far.
            float dt = Math.min(0.02F, delta);
            setX(getX() + velocityX * dt);
            setY(getY() + velocityY * dt + gravity * 0.5F * dt * dt);
            velocityX += accelerationX * dt;
            velocityY += (accelerationY + gravity) * dt;
        }
    }

    public void resetMotion() {
        velocityX = 0.0F;
        velocityY = 0.0F;
        accelerationX = 0.0F;
        accelerationY = 0.0F;
        bounceX = 0.0F;
        bounceY = 0.0F;
        gravity = 0.0F;
    }

}
