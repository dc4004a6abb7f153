/*
 * Shows the remaining time as a bar: a fill drawn over a background image. Each frame the fill's
 * width follows the fraction of time left, without animation.
 */
package com.zentafen.three.game.ui.timebar;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.effects4.SpriteDrawable;
import com.zentafen.three.game.effects4.WidthTweenAction;
import com.zentafen.three.game.board3.GameRules.BonusScore;

public final class TimeModeBar extends Group {

  private Image backBar;
  /**
   * Width tween over the front texture; setTarget receives the clamped fraction.
   */
  private WidthTweenAction fill;
  
  public TimeModeBar() {
    super();
    
    backBar = new Image(MatchThreeGame.getInstance().createAnimation("game-screen", "time-mode-bar-back", GameConstants.uiLayout85));
    addActor(backBar);

    TextureRegion frontTexture = new TextureRegion(MatchThreeGame.getInstance().getRegion("game-screen", "time-mode-bar-front"));
    fill = new WidthTweenAction(new SpriteDrawable(frontTexture, GameConstants.uiLayout85));
    addActor(fill);
    
    setSize(backBar.getWidth(), backBar.getHeight());
  }
  
  public final void setProgress(double progress, boolean animated) {
    // Keeps the fraction within 0..1, so a value below 0 or above 1 is passed on as 0 or 1.
    progress = MathUtils.clamp(progress, 0.0, 1);
    fill.setTarget(progress, animated);
  }

  @Override
  public final void act(float delta) {
    super.act(delta);
    double time = MatchThreeGame.gameState.timeState.getTimeLeft();
    double maxTimeForCombo = BonusScore.forCombo(MatchThreeGame.gameState.timeState.level);
    // 30 seconds left against a maximum of 60 gives 0.5.
    setProgress(time / maxTimeForCombo, false);
  }
}
