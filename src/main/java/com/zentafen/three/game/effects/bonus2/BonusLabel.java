/*
 * Shows a bonus count of 3 or more as a pooled actor of digit images plus a suffix, centred on the
 * design width. showBonus sets the text and position, starts it transparent and snaps it to full
 * alpha. It then moves it up 120 units over 0.8s while fading out from 0.3s, and finally removes
 * it, all under a resource lock named "bonus".
 */
package com.zentafen.three.game.effects.bonus2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.effects4.ResourceLockAction;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.stage.action.RemoveAction;

public class BonusLabel extends Actor implements Poolable {
  private String text;
  
  
  public static void showBonus (int bonus) {
    // Bonuses below 3 show nothing.
    if (bonus >= 3) {
      BonusLabel bonusLabel = Pools.obtain(BonusLabel.class);
      bonusLabel.text = String.valueOf(bonus);
      float y = GameBoard.instance.getY() + GameConstants.designHeight / 2.0F - 120.0F;
      bonusLabel.setPosition(GameConstants.designWidth / 2.0F, y);
      bonusLabel.getColor().a = 0.0F;
      SequenceAction action = Actions.sequence(
          Actions.alpha(1, 0, null),
          Actions.parallel(Actions.moveBy(0, 120, 0.8f, null), Actions.delay(0.3f, Actions.alpha(0, 0.5F, null))),
          RemoveAction.obtain());
      bonusLabel.addAction(ResourceLockAction.create("bonus", action));
      GamePlayScreen.getInstance().addToCellLayer(bonusLabel, 3);
    }
  }
  
  @Override
  public void draw (Batch batch, float parentAlpha) {
    float oldColor = batch.getPackedColor();
    Color color = getColor();
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    
    // Digits overlap by 5 units; with 40-wide digits, "12" and a 50-wide suffix start at x − (70 +
    // 50 + 10) / 2 = x − 65.
    float spaceBetween = BonusAssets.getDigit(0).getRegionWidth() - 5;
    
    // digits are centered together with the suffix that follows them
    float totalWidth = text.length() * spaceBetween;
    float bonusX = getX() - (totalWidth + BonusAssets.suffix.getRegionWidth() + 10.0F) / 2.0F;
    float bonusY = getY() - BonusAssets.suffix.getRegionHeight() / 2;
    for (int i = 0; i < text.length(); i++) {
      // Each character is mapped to its digit image by subtracting '0'.
      batch.draw(BonusAssets.getDigit(text.charAt(i) - '0'), bonusX, bonusY);
      bonusX += spaceBetween;
    }
    
    batch.draw(BonusAssets.suffix, bonusX + 10, bonusY);
    
    // Restores the batch colour so later draws are not tinted by this label's alpha.
    batch.setPackedColor(oldColor);
  }
  
  @Override
  public final void reset () {
    text = null;
  }
  
}
