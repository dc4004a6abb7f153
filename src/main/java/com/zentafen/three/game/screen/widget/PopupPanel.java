package com.zentafen.three.game.screen.widget;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.f.a.b.y;
import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.aa;
import com.zentafen.three.game.MatchThreeGame;

public class PopupPanel extends e {
  protected k scrollPane;
  private y content;

  private e panel;
  private SliderWidget slider;
  private com.badlogic.gdx.f.a.b.e overlay;

  public PopupPanel() {
    setTransform(false);
    // The popup covers the whole screen, so the overlay and the centred panel are laid out against
    // screen size.
    setSize(g.b.b(), g.b.c());

    n.a_2 overlayRegion = MatchThreeGame.getInstance().assets.findRegion("common", "white-quad");
    overlay = new com.badlogic.gdx.f.a.b.e(new com.badlogic.gdx.graphics.g2d.f(overlayRegion, 3, 3, 3, 3));
    overlay.setColor(com.badlogic.gdx.graphics.b_2.e);
    // Half alpha lets the screen underneath show through the overlay.
    overlay.getColor().M = 0.5f;
    overlay.setSize(getWidth(), getHeight());
    addActor(overlay);

    panel = new e();
    panel.setTransform(false);
    // Both panel sides derive from screen width to keep a fixed 3:4 shape; a 480 wide screen gives
    // 432 x 576.
    panel.setSize(getWidth() * 0.9f, getWidth() * 1.2f);
    panel.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
    addActor(panel);

    n.a_2 bkg = MatchThreeGame.getInstance().assets.findRegion("menu-screen", "menu-panel");
    com.badlogic.gdx.f.a.b.e background = new com.badlogic.gdx.f.a.b.e(bkg);
    background.setSize(panel.getWidth(), panel.getHeight());
    panel.addActor(background);

    content = new y();
    scrollPane = new k(content);
    scrollPane.a(true, false);
    scrollPane.setSize(panel.getWidth() * 0.85f, panel.getHeight() * 0.93f);
    scrollPane.setPosition(panel.getWidth() * 0.01f, panel.getHeight() * 0.01f);
    panel.addActor(scrollPane);

    // The slider is the same height as the panel, minus 5%.
    slider = new SliderWidget(panel.getWidth() * 0.1f, panel.getHeight() * 0.95f);
    slider.addListener(new SliderChangeListener());
    // Right-aligned against 98% of panel width: with a panel 432 wide the slider is 43.2 wide and
    // sits at x 380.16.
    slider.setPosition(panel.getWidth() * 0.98f - slider.getWidth(), panel.getHeight() * 0.025f);
    panel.addActor(slider);

    // The popup starts hidden; callers show it after filling it.
    setVisible(false);
    slider.a(1f);

    // keep the slider in sync with the scroll position
    addAction(
        a_2.b(a_2.a(a_2.a(0.05f), a_2.a(new ProgressRunnable()))));
  }

  public final void setItems(com.badlogic.gdx.utils.a_2<? extends com.badlogic.gdx.f.a.b_2> items) {
    // Clearing first makes each call replace the list rather than append to it.
    content.clear();
    for (com.badlogic.gdx.f.a.b_2 actor : items) content.addActor(actor);
    // The slider is hidden when content.c() is below the scroll pane height.
    if (content.c() < scrollPane.getHeight()) {
      slider.setVisible(false);
    }
  }

  public final void addHeader(String atlas, String name) {
    com.badlogic.gdx.f.a.b.e header = new com.badlogic.gdx.f.a.b.e(MatchThreeGame.getInstance().getRegion(atlas, name));
    // Header is 46% of panel width and 30% as tall; a 432 wide panel gives 198.72 x 59.6.
    float w = panel.getWidth() * 0.46f;
    header.setSize(w, w * 0.3f);
    header.a(5);
    header.a(aa.fillX);
    header.setPosition((panel.getWidth() - header.getWidth()) / 2f, panel.getHeight() * 0.955f);
    panel.addActor(header);
    header.toBack();
  }

  public final void hideOverlay() {
    overlay.setVisible(false);
  }

  final class SliderChangeListener extends d {

    SliderChangeListener() {}

    @Override
    public final void a() {
      // The slider value is inverted here, and ProgressRunnable inverts the scroll value the same
      // way, so the two mappings agree.
      float perc = 1.0f - slider.c;
      scrollPane.c(perc);
    }
  }

  final class ProgressRunnable implements Runnable {
    @Override
    public final void run() {
      if (slider.l()) return;
      float perc = scrollPane.l();
      slider.a(1f - perc);
    }
  }
}
