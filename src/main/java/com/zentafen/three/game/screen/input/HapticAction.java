/*
 * Plays a sound through SoundManager on every click, using id 16 by default.
 */
package com.zentafen.three.game.screen.input;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zentafen.three.game.assets.SoundManager;

public final class HapticAction extends ClickListener {
  private int amount = 16;

  public HapticAction() {}

  /**
   * The byte argument is ignored; choosing this constructor only switches the sound id to 18.
   */
  public HapticAction(byte notUsed) {
    amount = 18;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    SoundManager.playSound(amount);
  }
}
