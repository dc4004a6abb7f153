/*
 * Animates a label's integer text from the number it shows when the action is built to a target
 * value, rewriting the text each time the temporal action updates.
 */
package com.zentafen.three.game.screen.animation;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.Interpolation;

public final class NumberCountAction extends TemporalAction {
  private Label label;
  private int start;
  private int target;

  public NumberCountAction(Label label, int target) {
    this.label = label;
    this.target = target;
    // The start is parsed once, here, so label text that is not a plain integer throws
    // NumberFormatException at construction.
    start = Integer.parseInt(label.getText().toString());
  }

  @Override
  public final void update(float percent) {
    // The cast truncates toward zero: start 0, target 100 and percent 0.37 give 37.0, shown as 37.
    int value = (int) Interpolation.linear.apply(start, target, percent);
    label.setText(Integer.toString(value));
  }
}
