/*
 * Builds a vertical 0–1 slider from two menu atlas regions. It starts at the top value 1 and is
 * sized so its knob is a square as wide as the widget.
 */
package com.zentafen.three.game.screen.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.zentafen.three.game.MatchThreeGame;

public final class SliderWidget extends Slider {
  public SliderWidget(float width, float height) {
    // A step of 0.01 gives 100 positions, and true makes the slider vertical.
    super(0f, 1f, 0.01f, true, createStyle());

    setValue(1f);

    setAnimateDuration(0.05f);

    Slider.SliderStyle style = getStyle();

    // Setting the min and padding sizes to the width makes the track as wide as the widget and the
    // knob width by width.
    style.background.setLeftWidth(width);
    style.background.setRightWidth(width);
    style.background.setMinWidth(width);
    style.knob.setLeftWidth(width);
    style.knob.setRightWidth(width);
    style.knob.setMinWidth(width);
    style.knob.setMinHeight(width);
    style.knob.setTopHeight(width);
    style.knob.setBottomHeight(width);

    setSize(width, height);
  }

  private static Slider.SliderStyle createStyle() {
    MatchThreeGame.getInstance();
    // Each call makes a new style and new drawables, so the constructor's size changes affect only
    // this slider.
    Slider.SliderStyle style = new Slider.SliderStyle();

    style.background = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(MatchThreeGame.getInstance().getRegion("menu-screen", "slider"));
    style.knob = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(MatchThreeGame.getInstance().getRegion("menu-screen", "slider-knob"));

    return style;
  }
}
