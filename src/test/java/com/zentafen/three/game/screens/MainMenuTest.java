/*
 * Tests for the main menu buttons. Each test opens the menu through StartSteps with consent given,
 * taps a button, and checks the screen, preferences and events that result. Play, Time, Settings,
 * Rate and Ads-free are covered. Tests that write shared preferences or billing state undo it in
 * finally blocks, so later tests start from the defaults.
 */
package com.zentafen.three.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Preferences;
import com.platform.billing.BillingManager;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.StartSteps;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.SettingsPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MainMenuTest {
  private static Preferences prefs() {
    return MatchThreeGame.getProgress().prefs;
  }

  @Test
  public void playWithoutWorldOneProgressStartsItsFirstLevel() {
    StartSteps.menu(true);
    // With no World 1 win count, Play must open World 1 level 1 directly.
    GameHarness.run(() -> prefs().remove("win-level-count-World 1"));
    GameHarness.events.clear();

    GameHarness.tap(StartSteps.button("main_screen", "play_btn"));

    assertTrue(GameHarness.screen() instanceof NewArcadeGamePlayScreen);
    assertTrue(GameHarness.onGl(() -> prefs().getBoolean("arcade-mode", false)));
    assertEquals("World 1", GameHarness.onGl(() -> MatchThreeGame.getProgress().currentWorld.name));
    assertEquals(1, (int) GameHarness.onGl(() -> MatchThreeGame.getProgress().currentLevel));
    // Play configures ads lazily and shows no interstitial on the way into the level.
    assertTrue(GameHarness.events.contains("lazy.configure.ads null"));
    assertFalse(GameHarness.events.contains("show.interstitial null"));
  }

  @Test
  public void playWithWorldOneProgressOpensWorldSelect() {
    StartSteps.menu(true);
    GameHarness.run(() -> prefs().putInteger("win-level-count-World 1", 1));
    try {
      GameHarness.tap(StartSteps.button("main_screen", "play_btn"));
      assertTrue(GameHarness.screen() instanceof WorldSelectScreen);
    } finally {
      // The win count is removed again even when the check fails, since any stored World 1
      // progress changes where Play goes.
      GameHarness.run(() -> prefs().remove("win-level-count-World 1"));
    }
  }

  @Test
  public void timeStartsTheTimeMode() {
    StartSteps.menu(true);
    GameHarness.tap(StartSteps.button("main_screen", "time_btn"));

    assertTrue(GameHarness.screen() instanceof NewTimeGamePlayScreen);
    // The default here is true, so false proves the Time button stored arcade-mode as false.
    assertFalse(GameHarness.onGl(() -> prefs().getBoolean("arcade-mode", true)));
    assertEquals(GameRules.GameMode.Time, MatchThreeGame.gameState.mode);
  }

  @Test
  public void settingsOpensTheSettingsPopup() {
    StartSteps.menu(true);
    GameHarness.tap(StartSteps.button("popups", "settings_btn"));
    assertTrue(GameHarness.onGl(() -> PopupManager.getInstance().stack.peekFirst() instanceof SettingsPopup));
    // The popup is closed so it is not left open for a later test.
    GameHarness.run(() -> PopupManager.getInstance().removeAll());
  }

  @Test
  public void rateOpensTheStorePage() {
    StartSteps.menu(true);
    try (StartSteps.Uris uris = new StartSteps.Uris()) {
      GameHarness.tap(StartSteps.button("popups", "rate_btn"));
      // Exactly one URI, the store page, must be opened by the Rate button.
      assertEquals(Collections.singletonList("https://play.google.com/store/apps/details?id=com.example.puzzleapp"),
          uris.opened);
    }
  }

  @Test
  public void adsFreeGoesToBillingAndComesBackUnpaid() {
    StartSteps.menu(true);
    List<String> asked = new ArrayList<>();
    // The billing client records each requested product id in asked.
    BillingClient store = StartSteps.billing(asked);
    try {
      GameHarness.tap(StartSteps.button("popups", "ads_free_btn"));
      // Without the test store the purchase is not paid: the preference and the in-memory flag
      // stay false and the button remains.
      StartSteps.settle();
      assertEquals(Collections.singletonList("adsfree.1"), asked);
      assertFalse(GameHarness.onGl(() -> prefs().getBoolean("ads.free", false)));
      assertFalse(GameHarness.onGl(() -> MatchThreeGame.getProgress().adsFree));
      assertNotNull(StartSteps.button("popups", "ads_free_btn"));

      // Paid only when the test opens the store: then ads-free is kept and the button goes.
      BillingClient.setTestStore(true);
      // The test store is switched on and the client reconnects before the second tap, which is
      // then paid.
      store.startConnection(() -> { });
      GameHarness.events.clear();
      GameHarness.tap(StartSteps.button("popups", "ads_free_btn"));
      StartSteps.settle();
      assertTrue(GameHarness.onGl(() -> prefs().getBoolean("ads.free", false)));
      // A paid purchase reconfigures ads, and the ads-free button is removed.
      assertTrue(GameHarness.events.contains("reconfigure.ads null"));
      assertNull(StartSteps.button("popups", "ads_free_btn"));
    } finally {
      // Billing statics, the stored flag and the in-memory adsFree flag are all reset, with
      // refreshAdsFree bringing the flag back in line with the preference.
      BillingClient.setTestStore(false);
      BillingManager.setController(null);
      GameHarness.run(() -> prefs().putBoolean("ads.free", false).flush());
      GameHarness.run(() -> MatchThreeGame.getProgress().refreshAdsFree());
    }
  }
}
