package com.zentafen.three.game.effects.attract;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.effects.TimedSprite;

public final class AttractLauncher {
  
  /**
   * Creates the Attract at the position of the Gem and
   * Starts the Attract Action.
   * @param   gem Origin Gem.
   */
  public static void launch (Gem gem) {
    
    float myX = gem.getCenterX();
    float myY = gem.getCenterY();
    
    // One full play of the animation, e.g. 10 frames at 0.05s give 0.5s.
    float duration = AttractAssets.sparkFrames.getFrameDuration() * AttractAssets.sparkFrames.getKeyFrames().length;
    TimedSprite.spawn(AttractAssets.sparkFrames, duration, myX, myY, 0);
    
    AttractAction attractAction = Actions.action(AttractAction.class);
    // begin adds a reference to the gem; run removes it.
    attractAction.begin(gem);
    gem.getBoard().addAction(attractAction);
    
    SoundManager.playSound(56);
  }
  
}
