/*
 * Shared set-up and lookup steps for the start, menu, consent and settings tests, built on
 * GameHarness. menu resets consent and ad-free state and rebuilds the menu, then settle waits out
 * its animations. button and buttonIn find a ScaledImage by the exact atlas region it draws.
 * billing and Uris take over purchases and URI opening so that taps can be checked without leaving
 * the test.
 */
package com.zentafen.three.game;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.platform.billing.BillingController;
import com.platform.billing.BillingManager;
import com.zentafen.three.game.hud2.ScaledImage;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.screens.SelectSteps;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        // A stored age of 13 counts as consent given; removing the key leaves the game with no
        // consent stored.
        progress.prefs.putInteger("user.age", 13);
      } else {
        progress.prefs.remove("user.age");
      }
      // flush writes both changes before the screen is rebuilt.
      progress.prefs.putBoolean("ads.free", false).flush();
      MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
    });
    settle();
  }

  /**
   * Lets show and hide animations end: 700 ms and, as a sequence of actions takes one step a frame,
   * at least ten frames rendered since (on a loaded machine frames are few and far apart).
   */
  public static void settle() {
    // Read on the render thread, so the count starts from a frame the loop has actually reached.
    long frame = GameHarness.onGl(() -> Gdx.graphics.getFrameId());
    GameHarness.sleep(700);
    GameHarness.waitFor(() -> Gdx.graphics.getFrameId() > frame + 10, 60);
    // This empty step returns only after the render thread has run the runnables posted before it.
    GameHarness.run(() -> { });
  }

  /**
   * The shown button or icon drawn with the region atlas:name, or null; in the top popup when one
   * is open, as only that one takes taps.
   */
  public static ScaledImage button(String atlas, String name) {
    // peekFirst is the top of the popup stack, or null when no popup is open.
    Group top = GameHarness.onGl(() -> PopupManager.getInstance().stack.peekFirst());
    return top != null ? buttonIn(top, atlas, name) : buttonIn(GameHarness.stage().getRoot(), atlas, name);
  }

  public static ScaledImage buttonIn(Group root, String atlas, String name) {
    TextureRegion region = GameHarness.onGl(() -> MatchThreeGame.findRegion(atlas, name));
    // Matches on the identity of the TextureRegion, so an image drawn from an equal copy or from
    // another atlas is not found.
    return GameHarness.onGl(() -> SelectSteps.findIn(root, ScaledImage.class, b -> b.image.getDrawable() instanceof TextureRegionDrawable
        && ((TextureRegionDrawable) b.image.getDrawable()).getRegion() == region));
  }

  /**
   * Sets a billing controller that records each product asked for in asked and hands the purchase
   * to the BillingClient stand-in, which answers unpaid unless the test opens its store; returns it.
   */
  public static BillingClient billing(List<String> asked) {
    // Purchase results from this client go to BillingManager.onPurchaseResult.
    BillingClient store = new BillingClient(null, BillingManager::onPurchaseResult);
    BillingManager.setController(new BillingController() {
      @Override
      public void purchase(String productId) {
        asked.add(productId);
        store.launchPurchase(null, productId);
      }

      // consume and dispose do nothing, so a bought product is never consumed here.
      @Override
      public void consume(String productId) {
      }

      @Override
      public void dispose() {
      }
    });
    return store;
  }

  public static int popups() {
    return GameHarness.onGl(() -> PopupManager.getInstance().stack.size());
  }

  /** Records each URI the game opens instead of opening it; close() puts the real Net back. */
  public static final class Uris implements AutoCloseable {
    public final List<String> opened = Collections.synchronizedList(new ArrayList<>());
    /**
     * Captured when the object is built, so build it after the game has started to hold the
     * application's Net.
     */
    private final Net real = Gdx.net;

    public Uris() {
      Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
          (proxy, method, args) -> {
            if (method.getName().equals("openURI")) {
              opened.add((String) args[0]);
              // openURI reports success without opening anything; every other Net method does
              // nothing.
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
