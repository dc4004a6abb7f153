package com.zentafen.three.game.screen.input;

import com.badlogic.gdx.f.a.c.e;

public final class RunnableAction extends e {
  private Runnable runnable;

  public RunnableAction(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final void a() {
    // Throws NullPointerException if built with a null runnable.
    runnable.run();
  }
}
