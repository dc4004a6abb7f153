package com.zentafen.three.game.screen.input;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;

public final class ScaleTouchListener extends g {
  private boolean pressed;
  private com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.a_2> savedActions = new com.badlogic.gdx.utils.a_2<>();

  private float pressScale = 0.95f;
  private float baseScaleX = 1.0f;
  private float baseScaleY = 1.0f;

  @Override
  public final boolean a(f event, float x, float y, int pointer, int button) {
    // A second pointer is refused so the base scale is not overwritten with the already-shrunk
    // scale.
    if (pressed) return false;

    pressed = true;

    b_2 actor = event.c;
    // Centring the origin makes the press shrink toward the middle; a scale of 1.0 drops to 0.95.
    actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
    baseScaleX = actor.getScaleX();
    baseScaleY = actor.getScaleY();
    actor.setScale(baseScaleX * pressScale, baseScaleY * pressScale);

    // running actions are paused while pressed and restored on release
    savedActions.a(actor.getActions());
    actor.clearActions();

    return true;
  }

  @Override
  public final void b(f event, float x, float y, int pointer, int button) {
    pressed = false;
    event.c.setScale(baseScaleX, baseScaleY);

    for (com.badlogic.gdx.f.a.a_2 action : savedActions) {
      event.c.addAction(action);
    }
    // Emptied after re-adding so the same actions are not added again on the next release.
    savedActions.d();
  }
}
