/*
 * Shrinks a pressed actor by 5% about its centre and takes its running actions off until release.
 * On release it restores the scale the actor had at press time and re-adds the stashed actions.
 * Presses from other pointers are refused while one is held.
 */
package com.zentafen.three.game.screen.input;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public final class ScaleTouchListener extends InputListener {
  private boolean pressed;
  private com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.Action> savedActions = new com.badlogic.gdx.utils.Array<>();

  private float pressScale = 0.95f;
  private float baseScaleX = 1.0f;
  private float baseScaleY = 1.0f;

  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    // Refusing a second pointer keeps the base scale and the saved actions from being overwritten
    // mid-press.
    if (pressed) return false;

    pressed = true;

    Actor actor = event.getListenerActor();
    // A centre origin makes the shrink happen around the middle rather than the lower-left corner.
    actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
    // With a scale of 2, the pressed scale is 1.9, and release sets it back to 2.
    baseScaleX = actor.getScaleX();
    baseScaleY = actor.getScaleY();
    actor.setScale(baseScaleX * pressScale, baseScaleY * pressScale);

    // running actions are paused while pressed and restored on release
    savedActions.addAll(actor.getActions());
    actor.clearActions();

    return true;
  }

  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    pressed = false;
    event.getListenerActor().setScale(baseScaleX, baseScaleY);

    // Re-added in their original order; actions added to the actor during the press stay on it
    // alongside these.
    for (com.badlogic.gdx.scenes.scene2d.Action action : savedActions) {
      event.getListenerActor().addAction(action);
    }
    // Cleared so the next press starts from an empty list.
    savedActions.clear();
  }
}
