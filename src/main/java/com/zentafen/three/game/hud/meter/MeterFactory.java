package com.zentafen.three.game.hud.meter;

import com.zentafen.three.game.board3.GameRules;

/**
 * Factory method used to instance the appropriate {@code ValueMeter} implementation.
 */
public final class MeterFactory
{
   /**
    * Last meter handed out; reused while the requested kind matches, and cleared by GameHud.hide.
    */
   public static ValueMeter current;

   /**
    * Instances and returns the necessary {@code ValueMeter} implementation.
    * @param levelMode Specifies which progress parameter will be displayed.
    * @param duration The level duration for the timer meter, or the value shown by the moves meter.
    * @return The created meter {@code Actor}.
    */
   public static ValueMeter create(int levelMode, int duration)
   {
      //Selects the proper meter type
      if (levelMode == GameRules.LimitKind.TIME)
      {
         //Timer meter
         if (!(current instanceof TimerMeter))
         {
            //Instances a timer meter
            current = new TimerMeter(duration);
         }
         else
         {
            //Saves the current level duration
            var meter = (TimerMeter) current;
            // A reused timer keeps all its other state; only the duration is replaced.
            meter.maxTime = duration;
         }
      }
      else
      {
         //Moves meter
         if (!(current instanceof MovesMeter))
         {
            //Instances a moves meter
            current = new MovesMeter();
         }
         else
         {
            //Updates the displayed moves
            current.setValue(duration);
         }
      }
      // Callers share this instance, and adding it to a new parent detaches it from the old one.
      return current;
   }
}
