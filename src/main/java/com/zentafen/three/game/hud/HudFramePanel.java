/*
 * Assembles a frame around a central band: a hud2 GameHud at the top, two partition labels marking
 * the band's upper and lower edges, and a BoosterBar below. Every piece is centred horizontally on
 * designWidth, stored in the inherited children map under its public static key, and added as an
 * actor.
 */
package com.zentafen.three.game.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud2.BoosterBar;
import com.zentafen.three.game.hud2.TextureLabel;
import com.zentafen.three.game.hud2.GameHud;
import com.zentafen.three.game.effects4.BatchedLabel;
import com.zentafen.three.game.screen.ScreenAssets;

public final class HudFramePanel extends ComponentGroup
{
   public static String upperPanelKey = "UPPER_PANEL",
           upperPartitionKey = "UPPER_PARTITION",
           bottomPartitionKey = "BOTTOM_PARTITION",
           bottomPanelKey = "BOTTOM_PANEL";

   /**
    * This is read only in the constructor, so a value set later affects only panels built
    * afterwards; it lowers the booster bar.
    */
   public static float offsetY;

   private GameHud upperPanel;
   private TextureLabel upperPartition, bottomPartition;
   private BoosterBar bottomPanel;

   public HudFramePanel()
   {
      upperPanel = new GameHud();
      upperPartition = new TextureLabel("partition");
      bottomPartition = new TextureLabel("partition");
      bottomPanel = new BoosterBar();

      float screenOffset;
      screenOffset = ScreenAssets.computeOffset();

      upperPanel.setPosition(
              (GameConstants.designWidth / 2f) - (upperPanel.getWidth() / 2),
              GameConstants.designHeight + screenOffset - upperPanel.getHeight()
      );
      // Example: designHeight 1000, screenWidth 600, layoutOffsetY 0 and screenOffset 40 put this
      // label at y 820 and the bottom partition's top edge at 220, leaving a band 600 tall between
      // them.
      upperPartition.setPosition(
          (GameConstants.designWidth / 2f) - (upperPartition.getWidth() / 2),
          (GameConstants.designHeight / 2f) + (GameConstants.screenWidth / 2f) + GameConstants.layoutOffsetY + screenOffset/2
      );
      bottomPartition.setPosition(
           (GameConstants.designWidth / 2f) - (upperPartition.getWidth() / 2),
           (GameConstants.designHeight / 2f) - (GameConstants.screenWidth / 2f) - bottomPartition.getHeight()+ GameConstants.layoutOffsetY + screenOffset/2
      );
      // The bar hangs below the band's unshifted lower edge, ignoring layoutOffsetY and
      // screenOffset.
      bottomPanel.setPosition(
              GameConstants.designWidth / 2f - bottomPanel.getWidth() / 2,
              (GameConstants.designHeight / 2f) - (GameConstants.screenWidth / 2f) - bottomPanel.getHeight() - offsetY
      );

      children.put(upperPanelKey, upperPanel);
      children.put(upperPartitionKey, upperPartition);
      children.put(bottomPartitionKey, bottomPartition);
      children.put(bottomPanelKey, bottomPanel);

      addActor(upperPanel);
      addActor(upperPartition);
      addActor(bottomPartition);
      addActor(bottomPanel);
   }

   @Override
   public void draw(Batch batch, float parentAlpha)
   {
      // This is called after the children draw, so whatever BatchedLabel renders lands on top of
      // them.
      super.draw(batch, parentAlpha);
      BatchedLabel.drawBatch(batch, parentAlpha);
   }
}
