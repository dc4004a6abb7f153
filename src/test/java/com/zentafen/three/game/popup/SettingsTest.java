/*
 * Tests the settings popup opened from the menu. The sound row turns sound off and on, the privacy
 * row opens the policy page, Back closes the popup, and the ads-free row asks billing for
 * "adsfree.1" without granting anything. The sound test swaps the cached click sound for a
 * counting proxy through reflection, and each test puts back in a finally block the state it
 * changed, so that later tests start clean.
 */
package com.zentafen.three.game.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;
import com.platform.billing.BillingManager;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.StartSteps;
import com.zentafen.three.game.assets.SoundManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SettingsTest {
  /**
   * Fails early if the top popup is not SettingsPopup, so the later taps cannot hit the wrong
   * popup.
   */
  private static void openSettings() {
    StartSteps.menu(true);
    GameHarness.tap(StartSteps.button("popups", "settings_btn"));
    StartSteps.settle();
    assertTrue(GameHarness.onGl(() -> PopupManager.getInstance().stack.peekFirst() instanceof SettingsPopup));
  }

  @SuppressWarnings("unchecked")
  @Test
  public void soundRowTurnsSoundOffAndOnAndButtonsAreSilentWhileOff() throws Exception {
    GameHarness.start();
    // Sound starts on, so the first click is heard.
    GameHarness.run(() -> MatchThreeGame.getProgress().setSoundEnabled(true));
    openSettings();
    // Every button click plays sound 16 (before its own action); count what is played.
    Field field = SoundManager.class.getDeclaredField("soundCache");
    field.setAccessible(true);
    // soundCache is a static field, hence get(null).
    IntMap<Sound> cache = (IntMap<Sound>) field.get(null);
    AtomicInteger plays = new AtomicInteger();
    Sound counting = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
        (proxy, method, args) -> {
          if (method.getName().equals("play")) {
            plays.incrementAndGet();
          }
          // play returns a long, so 0L is returned for methods with a long return type. A null
          // there would throw a NullPointerException when it is unboxed to a primitive.
          return method.getReturnType() == long.class ? 0L : null;
        });
    // IntMap.put returns the previous value, which is kept so the real sound can be put back.
    Sound real = GameHarness.onGl(() -> cache.put(16, counting));
    try {
      GameHarness.tap(StartSteps.button("popups", "sound_on_btn"));
      StartSteps.settle();
      assertFalse(GameHarness.onGl(() -> MatchThreeGame.getProgress().prefs.getBoolean("sound.enabled", true)));
      assertNotNull(StartSteps.button("popups", "sound_off_btn"));
      // The click plays before the action, while sound is still on: 1 play.
      assertEquals(1, plays.get());

      GameHarness.tap(StartSteps.button("popups", "sound_off_btn"));
      StartSteps.settle();
      assertTrue(GameHarness.onGl(() -> MatchThreeGame.getProgress().prefs.getBoolean("sound.enabled", false)));
      assertNotNull(StartSteps.button("popups", "sound_on_btn"));
      // This click comes while sound is off and is not counted, although this tap turns sound back
      // on.
      assertEquals("the click made while sound was off is silent", 1, plays.get());

      GameHarness.tap(StartSteps.button("popups", "sound_on_btn"));
      StartSteps.settle();
      // With sound on again, the click plays: 2 in all.
      assertEquals(2, plays.get());
    } finally {
      // Restores the real sound, the sound setting and an empty popup stack even if an assertion
      // failed.
      GameHarness.run(() -> cache.put(16, real));
      GameHarness.run(() -> MatchThreeGame.getProgress().setSoundEnabled(true));
      GameHarness.run(() -> PopupManager.getInstance().removeAll());
    }
  }

  @Test
  public void privacyRowOpensThePolicyAndBackClosesSettings() {
    openSettings();
    try (StartSteps.Uris uris = new StartSteps.Uris()) {
      GameHarness.tap(StartSteps.button("popups", "privacy_policy_btn"));
      assertEquals(Collections.singletonList(GameConstants.privacyPolicyUrl), uris.opened);
    }
    GameHarness.tap(StartSteps.button("popups", "back_btn"));
    StartSteps.settle();
    assertEquals(0, StartSteps.popups());
    assertNotNull(StartSteps.button("main_screen", "play_btn"));
  }

  @Test
  public void adsFreeRowGoesToBillingAndComesBackUnpaid() {
    openSettings();
    List<String> asked = new ArrayList<>();
    // Billing records the product ids it is asked for, and a purchase through it does not
    // complete.
    StartSteps.billing(asked);
    try {
      GameHarness.tap(StartSteps.button("popups", "ads_free_btn"));
      StartSteps.settle();
      assertEquals(Collections.singletonList("adsfree.1"), asked);
      // The unpaid request leaves ads.free false, and the row stays on screen.
      assertFalse(GameHarness.onGl(() -> MatchThreeGame.getProgress().prefs.getBoolean("ads.free", false)));
      assertNotNull(StartSteps.button("popups", "ads_free_btn"));
    } finally {
      // Clears the billing controller so that later tests do not use this one.
      BillingManager.setController(null);
      GameHarness.run(() -> PopupManager.getInstance().removeAll());
    }
  }
}
