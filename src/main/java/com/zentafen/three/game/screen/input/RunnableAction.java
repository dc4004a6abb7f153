/*
 * Runs a supplied Runnable each time the actor it listens on is clicked.
 */
package com.zentafen.three.game.screen.input;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class RunnableAction extends ClickListener {
  private Runnable runnable;

  public RunnableAction(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    // A null runnable fails only here, when the first click arrives.
    runnable.run();
  }
}
