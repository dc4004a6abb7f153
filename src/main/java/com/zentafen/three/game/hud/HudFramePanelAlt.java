/*
 * Builds a frame of four actors around a central band of screenWidth height. A TopHud sits flush
 * with the top of the design area plus screenOffset, partition labels sit above and below the
 * band, and a BottomBar sits beneath. Each is centred horizontally on designWidth, stored in the
 * inherited children map under its static key, then added as an actor in that order.
 */
package com.zentafen.three.game.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud2.TextureLabel;
import com.zentafen.three.game.ui.hud.BottomBar;
import com.zentafen.three.game.ui.hud.TopHud;
import com.zentafen.three.game.effects4.BatchedLabel;
import com.zentafen.three.game.screen.ScreenAssets;

public final class HudFramePanelAlt extends ComponentGroup
{
   public static String upperPanelKey = "UPPER_PANEL",
           upperPartitionKey = "UPPER_PARTITION",
           bottomPartitionKey = "BOTTOM_PARTITION",
           bottomPanelKey = "BOTTOM_PANEL";

   /**
    * This is static and read only when a frame is constructed; subtracting it from the BottomBar's
    * y moves the bar down.
    */
   public static float offsetY;

   private TopHud upperPanel;
   private TextureLabel upperPartition, bottomPartition;
   private BottomBar bottomPanel;

   public HudFramePanelAlt()
   {
      upperPanel = new TopHud();
      upperPartition = new TextureLabel("partition");
      bottomPartition = new TextureLabel("partition");
      bottomPanel = new BottomBar();

      float screenOffset;
      // The top panel moves by the full screenOffset, while both partitions move by half of it.
      screenOffset = ScreenAssets.computeOffset();

      upperPanel.setPosition(
              (GameConstants.designWidth / 2f) - (upperPanel.getWidth() / 2),
              GameConstants.designHeight + screenOffset - upperPanel.getHeight()
      );
      upperPartition.setPosition(
          (GameConstants.designWidth / 2f) - (upperPartition.getWidth() / 2),
          (GameConstants.designHeight / 2f) + (GameConstants.screenWidth / 2f) + GameConstants.layoutOffsetY + screenOffset/2
      );
      // Example: designHeight 1000, screenWidth 600, bottom partition height 10, layoutOffsetY 0
      // and screenOffset 40 give y = 500 - 300 - 10 + 20 = 210, so its top edge sits at 220.
      bottomPartition.setPosition(
           (GameConstants.designWidth / 2f) - (upperPartition.getWidth() / 2),
           (GameConstants.designHeight / 2f) - (GameConstants.screenWidth / 2f) - bottomPartition.getHeight()+ GameConstants.layoutOffsetY + screenOffset/2
      );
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
      // BatchedLabel.drawBatch runs after every child has drawn, so its output lands above them.
      super.draw(batch, parentAlpha);
      BatchedLabel.drawBatch(batch, parentAlpha);
   }
}
