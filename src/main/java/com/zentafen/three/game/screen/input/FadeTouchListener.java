/*
 * Tints an actor to a press colour the moment it is touched, then fades it back to its original
 * colour over 0.1 seconds on release.
 */
package com.zentafen.three.game.screen.input;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.graphics.Color;

public final class FadeTouchListener extends InputListener {
  private Color originalColor;
  /**
   * The colour is a copy, so changing it never alters the shared Color.GRAY constant.
   */
  private Color pressColor = new Color(Color.GRAY);
  private boolean pressed;

  private FadeTouchListener(Color fromColor) {
    pressColor.set(fromColor);
  }

  public FadeTouchListener() {
    this(Color.GRAY);
  }

  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    // A second pointer is ignored while one is down; returning true below is what makes this
    // listener receive the matching touchUp.
    if (pressed) return false;

    pressed = true;
    // The original colour is captured only on the first press, so a later press while the actor is
    // still tinted does not record the tint as the original.
    if (originalColor == null) {
      originalColor = new Color(event.getListenerActor().getColor());
    }
    // A duration of 0 applies the colour on the actor's next act call.
    ColorAction colorAction = Actions.color(pressColor, 0f);
    event.getListenerActor().addAction(colorAction);

    return true;
  }

  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    pressed = false;
    event.getListenerActor().addAction(Actions.color(originalColor, 0.1f));
  }
}
