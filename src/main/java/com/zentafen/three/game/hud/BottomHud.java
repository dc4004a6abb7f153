package com.zentafen.three.game.hud;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.button.HintButton;
import com.zentafen.three.game.button.PauseButton;
import com.zentafen.three.game.ui.levelhud.LevelHud;
import com.zentafen.three.game.ui.levelhud.LevelHudActor;
import com.zentafen.three.game.ui.timebar.TimeModeBar;

/**
 * A HUD with borders, a pause and hint button, a star meter and a progress bar.
 */
public final class BottomHud extends GameComponent
{
   /**
    * The progress meter.
    */
   private TimeModeBar progressBar;

   /**
    * The star meter.
    */
   private LevelHudActor starMeter;

   /**
    * The group holding the pause button, the star meter and the hint button.
    */
   private com.badlogic.gdx.scenes.scene2d.Group upperGroup;

   /**
    * Constructs and positions a new {@code BottomHud} instance.
    */
   public BottomHud()
   {
      upperGroup = new com.badlogic.gdx.scenes.scene2d.Group();
      var lowerGroup = new com.badlogic.gdx.scenes.scene2d.Group();

      // Both borders use the "lower-border" art; the upper copy is turned upside down below.
      var upperSprite = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("game-screen", "lower-border", GameConstants.uiLayout76));
      var lowerSprite = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("game-screen", "lower-border", GameConstants.uiLayout73));

      var pauseButton = new PauseButton();
      var hintButton = new HintButton();
      progressBar = new TimeModeBar();
      // Always the star meter for level 1, not for the current progress level.
      starMeter = LevelHud.obtain(1);

      // The bar starts a quarter full.
      progressBar.setProgress(0.25, true);

      upperGroup.setY(GameConstants.uiLayout69);
      lowerGroup.setY(GameConstants.uiLayout70);
      progressBar.setPosition(GameConstants.uiLayout83 - progressBar.getWidth() / 2f, GameConstants.uiLayout84);
      starMeter.setPosition(GameConstants.uiLayout81, GameConstants.uiLayout82);
      pauseButton.setPosition(GameConstants.uiLayout77, GameConstants.uiLayout78);
      hintButton.setPosition(GameConstants.uiLayout79, GameConstants.uiLayout80);
      // Placed before rotating; turning about the centre keeps the flipped sprite in the same box.
      upperSprite.setPosition(GameConstants.uiLayout74 - upperSprite.getWidth() / 2f, GameConstants.uiLayout75);
      lowerSprite.setPosition(GameConstants.uiLayout71 - lowerSprite.getWidth() / 2f, GameConstants.uiLayout72);

      //Rotates the upper border around its centre
      upperSprite.setOrigin(1);
      upperSprite.rotateBy(180);

      // Borders are added first so the buttons and meters in the groups draw above them.
      addActor(upperSprite);
      addActor(lowerSprite);
      addActor(upperGroup);
      addActor(lowerGroup);
      upperGroup.addActor(pauseButton);
      upperGroup.addActor(starMeter);
      upperGroup.addActor(hintButton);
      lowerGroup.addActor(progressBar);
   }

   @Override
   public void show()
   {
      // Asks LevelHud again after hide() cleared its shared reference, and puts the meter it hands
      // back in the old one's place, between the pause and hint buttons.
      starMeter.remove();
      starMeter = LevelHud.obtain(1);
      starMeter.setPosition(GameConstants.uiLayout81, GameConstants.uiLayout82);
      upperGroup.addActorAt(1, starMeter);
   }

   @Override
   public void hide()
   {
      // The same reset of LevelHud that GameHud.hide performs.
      LevelHud.current = null;
   }
}
