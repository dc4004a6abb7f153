package com.zentafen.three.game.screen.animation;

import com.badlogic.gdx.f.a.a.s;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.math.f;

public final class NumberCountAction extends s {
  private h label;
  private int start;
  private int target;

  public NumberCountAction(h label, int target) {
    this.label = label;
    this.target = target;
    // Throws NumberFormatException unless the label already shows an integer.
    start = Integer.parseInt(label.b.toString());
  }

  @Override
  public final void b(float percent) {
    // The cast truncates toward zero.
    int value = (int) f.a.a(start, target, percent);
    label.a(Integer.toString(value));
  }
}
