package com.zentafen.three.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zentafen.three.game.hud2.ScaledImage;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.screens.NewMenuScreen;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** Steps shared by the start, menu, consent and settings tests. */
public final class StartSteps {
  private StartSteps() {
  }

  /** Shows the menu afresh, with or without a stored consent (user.age). */
  public static void menu(boolean consented) {
    GameHarness.start();
    GameHarness.run(() -> {
      PlayerProgress progress = MatchThreeGame.getProgress();
      if (consented) {
        progress.prefs.putInteger("user.age", 13);
      } else {
        progress.prefs.remove("user.age");
      }
      progress.prefs.putBoolean("ads.free", false).flush();
      MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
    });
    settle();
  }

  /** Lets show and hide animations end. */
  public static void settle() {
    GameHarness.sleep(700);
    GameHarness.run(() -> { });
  }

  /**
   * The shown button or icon drawn with the region atlas:name, or null; in the top popup when one
   * is open, as only that one takes taps.
   */
  public static ScaledImage button(String atlas, String name) {
    Group top = GameHarness.onGl(() -> PopupManager.getInstance().stack.peekFirst());
    return top != null ? buttonIn(top, atlas, name) : buttonIn(GameHarness.stage().getRoot(), atlas, name);
  }

  public static ScaledImage buttonIn(Group root, String atlas, String name) {
    TextureRegion region = GameHarness.onGl(() -> MatchThreeGame.findRegion(atlas, name));
    return GameHarness.onGl(() -> findIn(root, ScaledImage.class, b -> b.image.getDrawable() instanceof TextureRegionDrawable
        && ((TextureRegionDrawable) b.image.getDrawable()).getRegion() == region));
  }

  /**
   * As GameHarness.find, which waits on the render thread from the render thread (its stage()
   * posts a second step there) and so never returns.
   */
  public static <T extends Actor> T find(Class<T> type, Predicate<T> match) {
    Stage stage = GameHarness.stage();
    return GameHarness.onGl(() -> findIn(stage.getRoot(), type, match));
  }

  private static <T extends Actor> T findIn(Group group, Class<T> type, Predicate<T> match) {
    for (Actor child : group.getChildren()) {
      if (!child.isVisible()) {
        continue;
      }
      if (type.isInstance(child) && match.test(type.cast(child))) {
        return type.cast(child);
      }
      if (child instanceof Group) {
        T found = findIn((Group) child, type, match);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public static int popups() {
    return GameHarness.onGl(() -> PopupManager.getInstance().stack.size());
  }

  /** Records each URI the game opens instead of opening it; close() puts the real Net back. */
  public static final class Uris implements AutoCloseable {
    public final List<String> opened = Collections.synchronizedList(new ArrayList<>());
    private final Net real = Gdx.net;

    public Uris() {
      Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
          (proxy, method, args) -> {
            if (method.getName().equals("openURI")) {
              opened.add((String) args[0]);
              return true;
            }
            return null;
          });
    }

    @Override
    public void close() {
      Gdx.net = real;
    }
  }
}
