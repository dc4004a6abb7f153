/*
 * Builds a full-screen modal: a half-transparent black overlay, a centred background panel, a
 * vertically scrolling list of actors and a custom slider beside it. The slider and the scroll
 * pane are kept in step both ways. Dragging the slider sets the scroll percent through
 * SliderChangeListener, and a repeating action every 0.05 seconds copies the scroll position back
 * unless the slider is being dragged. The popup starts hidden; callers fill it with setItems, may
 * add a header image, and then make it visible.
 */
package com.zentafen.three.game.screen.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Scaling;
import com.zentafen.three.game.MatchThreeGame;

public class PopupPanel extends Group {
  protected ScrollPane scrollPane;
  private VerticalGroup content;

  private Group panel;
  private SliderWidget slider;
  private com.badlogic.gdx.scenes.scene2d.ui.Image overlay;

  public PopupPanel() {
    // Without a transform the group draws its children straight into the batch, so rotating or
    // scaling the group would not affect them.
    setTransform(false);
    setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

    TextureAtlas.AtlasRegion overlayRegion = MatchThreeGame.getInstance().assets.getAtlasRegion("common", "white-quad");
    // The 3-pixel borders keep the white quad's edges unstretched while it is scaled to the whole
    // screen; it is then tinted black at 50% alpha.
    overlay = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.graphics.g2d.NinePatch(overlayRegion, 3, 3, 3, 3));
    overlay.setColor(com.badlogic.gdx.graphics.Color.BLACK);
    overlay.getColor().a = 0.5f;
    overlay.setSize(getWidth(), getHeight());
    addActor(overlay);

    panel = new Group();
    panel.setTransform(false);
    // Height follows width, so on a 1000-pixel-wide screen the panel is 900 by 1080 pixels.
    panel.setSize(getWidth() * 0.9f, getWidth() * 1.2f);
    // Align 1 is Align.center, so the panel's centre sits on the screen's centre.
    panel.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
    addActor(panel);

    TextureAtlas.AtlasRegion bkg = MatchThreeGame.getInstance().assets.getAtlasRegion("menu-screen", "menu-panel");
    com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(bkg);
    background.setSize(panel.getWidth(), panel.getHeight());
    panel.addActor(background);

    content = new VerticalGroup();
    scrollPane = new ScrollPane(content);
    // Scrolling is vertical only; horizontal scrolling is disabled.
    scrollPane.setScrollingDisabled(true, false);
    scrollPane.setSize(panel.getWidth() * 0.85f, panel.getHeight() * 0.93f);
    scrollPane.setPosition(panel.getWidth() * 0.01f, panel.getHeight() * 0.01f);
    panel.addActor(scrollPane);

    slider = new SliderWidget(panel.getWidth() * 0.1f, panel.getHeight() * 0.95f);
    slider.addListener(new SliderChangeListener());
    // The slider is 10% of the panel width, with its right edge at 98%, so it sits to the right of
    // the scroll pane, which spans 1–86%.
    slider.setPosition(panel.getWidth() * 0.98f - slider.getWidth(), panel.getHeight() * 0.025f);
    panel.addActor(slider);

    setVisible(false);
    // A value of 1 is the top of the vertical slider, matching scroll percent 0.
    slider.setValue(1f);

    // keep the slider in sync with the scroll position
    addAction(
        Actions.forever(Actions.sequence(Actions.delay(0.05f), Actions.run(new ProgressRunnable()))));
  }

  public final void setItems(com.badlogic.gdx.utils.Array<? extends com.badlogic.gdx.scenes.scene2d.Actor> items) {
    content.clear();
    for (com.badlogic.gdx.scenes.scene2d.Actor actor : items) content.addActor(actor);
    // This only ever hides the slider, when the content fits; nothing in this class shows it
    // again.
    if (content.getPrefHeight() < scrollPane.getHeight()) {
      slider.setVisible(false);
    }
  }

  public final void addHeader(String atlas, String name) {
    com.badlogic.gdx.scenes.scene2d.ui.Image header = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().getRegion(atlas, name));
    float w = panel.getWidth() * 0.46f;
    header.setSize(w, w * 0.3f);
    // Align 5 is center | bottom, so the image sits bottom-centred within its bounds.
    header.setAlign(5);
    header.setScaling(Scaling.fillX);
    // Placed at 95.5% of the panel height so it sticks out above the panel; toBack then draws it
    // behind the background.
    header.setPosition((panel.getWidth() - header.getWidth()) / 2f, panel.getHeight() * 0.955f);
    panel.addActor(header);
    header.toBack();
  }

  public final void hideOverlay() {
    overlay.setVisible(false);
  }

  final class SliderChangeListener extends ChangeListener {

    SliderChangeListener() {}

    @Override
    public final void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
      // Inverted because slider value 1 means the top while scroll percent 0 means the top, so a
      // slider value of 0.25 scrolls to 75%.
      float perc = 1.0f - slider.getValue();
      scrollPane.setScrollPercentY(perc);
    }
  }

  final class ProgressRunnable implements Runnable {
    @Override
    public final void run() {
      // Skipping while the slider is dragged keeps this periodic sync from fighting the user's
      // drag.
      if (slider.isDragging()) return;
      float perc = scrollPane.getScrollPercentY();
      slider.setValue(1f - perc);
    }
  }
}
