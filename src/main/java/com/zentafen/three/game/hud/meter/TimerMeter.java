package com.zentafen.three.game.hud.meter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.effects4.SpriteDrawable;
import com.zentafen.three.game.progress.ProgressTracker;

/**
 * {@code TimerMeter} represents the linear progress bar showing the level time.
 */
public final class TimerMeter extends ValueMeter
{
   /**
    * A label that displays the time as {@code "mm:ss"}.
    */
   private Label timeLabel;
   
   /**
    * The region drawn by the progress bar.
    */
   private TextureRegion timeline;
   
   /**
    * The initial and final region values interpolated by the progress ratio.
    */
   private float startValue, endValue;
   
   /**
    * Displays the whole linear progress bar.
    */
   private Image barImage;
   
   /**
    * A copy of the full bar width.
    */
   private float barWidth;
   
   /**
    * The last applied time value and the current progress ratio.
    */
   private float remaining, progress;
   
   /**
    * The total level duration.
    */
   float maxTime;
   
   /**
    * Initializes this {@code TimerMeter} object.
    */
   public TimerMeter()
   {
      timeline = new TextureRegion(MatchThreeGame.getInstance().getRegion("game-screen", "time-line"));
      // Keeps the region's original A and C values as the ends used to cut the bar by progress.
      startValue = timeline.getU();
      endValue = timeline.getU2();
      
      var upperBorder = new Image(MatchThreeGame.getInstance().createAnimation("game-screen", "upper-border-time", GameConstants.panelScaleAlt));
      barImage = new Image(new SpriteDrawable(timeline, GameConstants.panelScale));
      // Full width stored before setValue starts shrinking the image.
      barWidth = barImage.getWidth();
      
      timeLabel = MatchThreeGame.createLabel("", "time", Color.WHITE);
      timeLabel.setAlignment(5);
      timeLabel.setPosition(GameConstants.panelHeight, GameConstants.panelOffsetY);
      barImage.setPosition(GameConstants.panelSpacing, GameConstants.panelInset);
      upperBorder.setPosition(GameConstants.panelRotation, GameConstants.panelOffsetX);
      
      addActor(upperBorder);
      addActor(barImage);
      addActor(timeLabel);
      setSize(upperBorder.getWidth(), upperBorder.getHeight());
   }
   
   /**
    * Initializes this {@code TimerMeter} object, and sets the level total duration to the given value.
    * @param duration The level duration.
    */
   public TimerMeter(int duration)
   {
      this();
      maxTime = duration;
   }
   
   @Override
   public void act(float delta)
   {
      // Polls the remaining time each frame and applies it only when it changed.
      if (remaining != ProgressTracker.timeRemaining)
      {
         setValue(ProgressTracker.timeRemaining);
      }
      
      super.act(delta);
   }
   
   @Override
   public void setValue(float value)
   {
      // Holds the last value applied, which act() takes from the remaining time.
      remaining = value;
      
      // Share of the duration left, clamped to 0..1; for example 45 of 60 seconds gives 0.75.
      float delta = MathUtils.clamp(remaining, 0f, maxTime) / maxTime;
      
      // Skips re-cutting the region and resizing while the ratio stays the same.
      if (!MathUtils.isEqual(delta, progress))
      {
         progress = delta;
         
         // Moves the region edge from startValue toward endValue by the ratio, so the texture and
         // the image width shrink together.
         timeline.setU2(startValue + (endValue - startValue) * progress);
         barImage.setWidth(barWidth * progress);
      }
      
      //Formats the time
      int seconds = (int) value;
      // Whole seconds only; for example 125.7 is shown as 02:05.
      int minute = seconds / 60;
      int second = seconds % 60;
      
      var timeStatus = String.format("%02d:%02d", minute, second);
      timeLabel.setText(timeStatus);
      timeLabel.invalidateHierarchy();
   }
}
