package com.zentafen.three.game.hud.meter;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * {@code ValueMeter} displays one in-game progress variable.
 */
public abstract class ValueMeter extends Group
{
   /**
    * Updates the progress value.
    */
   public abstract void setValue(float value);
}
