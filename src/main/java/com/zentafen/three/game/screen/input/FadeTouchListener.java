package com.zentafen.three.game.screen.input;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;
import com.badlogic.gdx.graphics.b_2;

public final class FadeTouchListener extends g {
  private b_2 pressedColor;
  private b_2 releasedColor = new b_2(b_2.c);
  private boolean pressed;

  /**
   * Copies fromColor so later changes to the argument do not reach this listener.
   */
  private FadeTouchListener(b_2 fromColor) {
    releasedColor.a(fromColor);
  }

  public FadeTouchListener() {
    this(b_2.c);
  }

  @Override
  public final boolean a(f event, float x, float y, int pointer, int button) {
    // A second pointer is refused while one is down, so the stored colour is not captured twice.
    if (pressed) return false;

    pressed = true;
    // The actor's colour is captured on the first touch only and reused on every later release.
    if (pressedColor == null) {
      pressedColor = new b_2(event.c.getColor());
    }
    d colorAction = a_2.a(releasedColor, 0f);
    event.c.addAction(colorAction);

    return true;
  }

  @Override
  public final void b(f event, float x, float y, int pointer, int button) {
    pressed = false;
    // Releasing fades back to the captured colour over 0.1 s.
    event.c.addAction(a_2.a(pressedColor, 0.1f));
  }
}
