/*
 * Builds the in-game HUD layer from three parts: an upper group holding the star bar, goal panel
 * and pause button; a lower group holding the hint button and four power-up buttons; and a
 * moves-or-time meter and lower border added straight to the layer. The meter, star bar and goal
 * panel depend on the level and come from MeterFactory, LevelHud and GoalFactory, which keep
 * shared current references. show() rebuilds those three for the level now in BoardState, and
 * hide() clears the references. The power-up buttons stay in place across show calls.
 */
package com.zentafen.three.game.hud;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.button.HintButton;
import com.zentafen.three.game.button.PauseButton;
import com.zentafen.three.game.button.powerup.DiamondsButton;
import com.zentafen.three.game.button.powerup.HammerButton;
import com.zentafen.three.game.button.powerup.RedistributeButton;
import com.zentafen.three.game.button.powerup.SwapButton;
import com.zentafen.three.game.goal.GoalBase;
import com.zentafen.three.game.goal.GoalFactory;
import com.zentafen.three.game.ui.levelhud.LevelHud;
import com.zentafen.three.game.ui.levelhud.LevelHudActor;
import com.zentafen.three.game.hud.meter.MeterFactory;
import com.zentafen.three.game.hud.meter.ValueMeter;
import com.zentafen.three.game.screen.board.BoardState;

/**
 * The Hud layer displayed during a regular game. It features lower and upper GUI elements wrapped into groups.
 */
public final class GameHud extends HudLayer
{
   /**
    * The hammer power-up button.
    */
   public HammerButton hammerButton;

   /**
    * The diamonds power-up button.
    */
   private DiamondsButton diamondsButton;

   /**
    * The lower and upper groups of HUD elements.
    */
   private com.badlogic.gdx.scenes.scene2d.Group lowerGroup, upperGroup;

   /**
    * The swap power-up button.
    */
   public SwapButton swapButton;

   /**
    * The moves or time meter.
    */
   private ValueMeter meter;

   /**
    * The star bar.
    */
   private LevelHudActor starBar;

   /**
    * The redistribute power-up button.
    */
   private RedistributeButton redistributeButton;

   /**
    * The goal bar.
    */
   private GoalBase goalPanel;

   private int lastMoves = -1;

   /**
    * Constructs a new {@code GameHud} instance that is ready to be displayed.
    */
   public GameHud()
   {
      // The limit kind picks a TimerMeter or a MovesMeter. If MeterFactory.current already holds
      // that kind, it is reused: a timer gets the new start limit as maxTime, and a moves meter
      // gets it through setValue.
      meter = MeterFactory.create(BoardState.getLevelInfo().limitKind(), BoardState.getStartLimit());
      starBar = LevelHud.obtain(MatchThreeGame.getInstance().ensureProgress().currentLevel);
      goalPanel = GoalFactory.select(BoardState.getLevelInfo().bonusType());
      upperGroup = new com.badlogic.gdx.scenes.scene2d.Group();
      lowerGroup = new com.badlogic.gdx.scenes.scene2d.Group();

      var pauseButton = new PauseButton();
      var hintButton = new HintButton();
      diamondsButton = new DiamondsButton();
      hammerButton = new HammerButton();
      redistributeButton = new RedistributeButton();
      swapButton = new SwapButton();

      var lowerSprite = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("game-screen", "lower-border", GameConstants.hudRightScale));

      // The meter is added to the layer itself rather than to a group, so these are layer
      // coordinates and the group Y offsets below do not move it.
      meter.setPosition(GameConstants.hudRightRotation, GameConstants.hudCenterX);
      starBar.setPosition(GameConstants.uiLayout8, GameConstants.uiLayout9);
      goalPanel.setPosition(GameConstants.uiLayout18, GameConstants.uiLayout19);
      // Children of each group are positioned relative to that group, so these Y values shift the
      // whole row.
      upperGroup.setY(GameConstants.hudTopX);
      lowerGroup.setY(GameConstants.hudTopY);
      // Subtracting half the width centres the border horizontally on hudTopWidth.
      lowerSprite.setPosition(GameConstants.hudTopWidth - lowerSprite.getWidth() / 2f, GameConstants.hudRightX);
      pauseButton.setPosition(GameConstants.uiLayout6, GameConstants.uiLayout7);
      hintButton.setPosition(GameConstants.uiLayout52, GameConstants.uiLayout53);
      diamondsButton.setPosition(GameConstants.uiLayout55, GameConstants.uiLayout56);
      hammerButton.setPosition(GameConstants.uiLayout57, GameConstants.uiLayout58);
      redistributeButton.setPosition(GameConstants.uiLayout59, GameConstants.uiLayout60);
      swapButton.setPosition(GameConstants.uiLayout61, GameConstants.uiLayout62);

      upperGroup.addActor(starBar);
      upperGroup.addActor(goalPanel);
      upperGroup.addActor(pauseButton);
      lowerGroup.addActor(hintButton);
      lowerGroup.addActor(diamondsButton);
      lowerGroup.addActor(hammerButton);
      lowerGroup.addActor(redistributeButton);
      lowerGroup.addActor(swapButton);
      // Scene2d draws children in insertion order, so the meter and lower border are drawn over
      // both groups.
      addActor(upperGroup);
      addActor(lowerGroup);
      addActor(meter);
      addActor(lowerSprite);
   }

   @Override
   public SwapButton getSwapButton()
   {
      return swapButton;
   }

   @Override
   public void show()
   {
      // Detaches the current level actors first, so that replacements returned by the factories do
      // not leave the old ones behind in the tree.
      meter.remove();
      starBar.remove();
      goalPanel.remove();

      meter = MeterFactory.create(BoardState.getLevelInfo().limitKind(), BoardState.getStartLimit());
      starBar = LevelHud.obtain(MatchThreeGame.getInstance().ensureProgress().currentLevel);
      goalPanel = GoalFactory.select(BoardState.getLevelInfo().bonusType());

      meter.setPosition(GameConstants.hudRightRotation, GameConstants.hudCenterX);
      starBar.setPosition(GameConstants.uiLayout8, GameConstants.uiLayout9);
      goalPanel.setPosition(GameConstants.uiLayout18, GameConstants.uiLayout19);

      // Only these two power-up buttons have their highlight reset on each show.
      hammerButton.setHighlighted(false);
      swapButton.setHighlighted(false);

      // These are appended after the pause button, so from now on they draw above it, and the
      // meter draws above the lower border.
      upperGroup.addActor(starBar);
      upperGroup.addActor(goalPanel);
      addActor(meter);
   }

   @Override
   public void hide()
   {
      // With current null, the next MeterFactory.create builds a fresh meter instead of reusing
      // one.
      MeterFactory.current = null;
      LevelHud.current = null;
      GoalFactory.current = null;
   }
}
