package com.zentafen.three.game.hud.meter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.progress.ProgressTracker;

/**
 * {@code MovesMeter} displays the number of moves left in the level.
 */
public final class MovesMeter extends ValueMeter
{
   /**
    * Stores the minimum thresholds considered for each meter-pattern frame;
    */
   public static final int[] thresholds =
           {
                   -1,
                   2,
                   4,
                   6,
                   8,
                   10
           };
   
   /**
    * Stores, for each given threshold, the meter-pattern frame defining the display style.
    */
   private Drawable[] frames;
   
   /**
    * Stores the currently displayed progress value.
    */
   private int value;
   
   /**
    * Renders the meter-pattern frame.
    */
   private Image frame;
   
   /**
    * Renders the number of moves left.
    */
   private Label label;
   
   /**
    * Used to assemble the number to paint on the label.
    */
   private StringBuilder text;
   
   /**
    * Initialization
    */
   public MovesMeter()
   {
      text = new StringBuilder();
      frames = new Drawable[thresholds.length];
      
      for (int i = 0; i < thresholds.length; i++)
      {
         // One frame per threshold, named after it, for example "moves-more-than-4".
         frames[i] = MatchThreeGame.getInstance().createAnimation("game-screen", "moves-more-than-" + thresholds[i], GameConstants.panelFade);
      }
      
      var upperBorder = new Image(MatchThreeGame.getInstance().createAnimation("game-screen", "upper-border", GameConstants.panelScaleAlt2));
      
      // Starts on the highest-threshold frame, the style for ten or more moves.
      frame = new Image(frames[thresholds.length - 1]);
      frame.setX(GameConstants.uiLayout1);
      frame.setY(GameConstants.uiLayout2);
      // setValue fills in the number and centres it on uiLayout3.
      label = MatchThreeGame.createLabel(text, "unified_ui_moves_font", Color.WHITE);
      label.setY(GameConstants.uiLayout4);
      
      addActor(frame);
      addActor(upperBorder);
      addActor(label);
   }
   
   @Override
   public void act(float delta)
   {
      // Polls the tracker each frame; setValue repaints only when the number differs.
      if (value != ProgressTracker.baseline)
      {
         setValue(ProgressTracker.baseline);
      }
      
      super.act(delta);
   }
   
   @Override
   public void setValue(float value)
   {
      //If the moves left number and this value differ, repaints the meter
      if (value != this.value)
      {
         //Clears the string
         text.setLength(0);

         //Saves the current value
         this.value = MathUtils.clamp((int) value, 0, Integer.MAX_VALUE);
         text.append(this.value);

         //Updates the text label
         label.setText(text);
         label.pack();
         // Recentres the label on uiLayout3, since its width changes with the number of digits.
         label.setX(GameConstants.uiLayout3 - label.getWidth() / 2f);

         //Finds the most appropriate thumbnail
         int index = thresholds.length - 1;

         // Walks down from the highest threshold; the -1 entry always stops it, because the value
         // is clamped to at least 0. For example, 5 moves selects index 2, threshold 4.
         while (this.value < thresholds[index])
         {
            --index;
         }

         //Applies the thumbnail to the meter frame
         frame.setDrawable(frames[index]);
      }
   }
}
