package com.zentafen.three.game.screen.widget;

import com.badlogic.gdx.f.a.b.n;
import com.zentafen.three.game.MatchThreeGame;

public final class SliderWidget extends n {
  public SliderWidget(float width, float height) {
    super(createStyle());

    a(1f);

    f_3 = 0.05f;

    n.a_2 style = k();

    // Both drawables are sized to the widget width so the track and the knob line up across the
    // full width.
    style.a.a(width);
    style.a.b(width);
    style.a.e(width);
    style.c.a(width);
    style.c.b(width);
    style.c.e(width);
    style.c.f(width);
    style.c.c(width);
    style.c.d(width);

    setSize(width, height);
  }

  /**
   * Static because it is called from the super constructor argument, before any instance state
   * exists.
   */
  private static n.a_2 createStyle() {
    MatchThreeGame.getInstance();
    n.a_2 style = new n.a_2();

    style.a = new com.badlogic.gdx.f.a.c.n(MatchThreeGame.getInstance().getRegion("menu-screen", "slider"));
    style.c = new com.badlogic.gdx.f.a.c.n(MatchThreeGame.getInstance().getRegion("menu-screen", "slider-knob"));

    return style;
  }
}
