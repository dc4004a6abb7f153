/*
 * Launches AndroidLauncher under Robolectric and checks what the game's logging and host events
 * become: Firebase events and user properties, Google Analytics hits, toasts, a store intent and a
 * rewarded video. Each test starts the activity with launch and talks to it through MatchThreeGame
 * or send. It then reads what the analytics and Android shadows recorded and tears the activity
 * down with pause, stop and destroy.
 */
package com.zentafen.three.game;

import static com.zentafen.three.game.AndroidLauncherTest.launch;
import static com.zentafen.three.game.AndroidLauncherTest.runFrame;
import static com.zentafen.three.game.AndroidLauncherTest.send;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.ads.RewardedAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The game's events as RewardedAdManager, set up by AndroidLauncher, hands them on. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {
  /**
   * Takes the last occurrence, so earlier events of the same name do not mask the one under test;
   * eventNames and eventParams line up by index.
   */
  private static Bundle lastParams(String event) {
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(null);
    int i = analytics.eventNames.lastIndexOf(event);
    assertTrue(event + " not sent", i >= 0);
    return analytics.eventParams.get(i);
  }

  @Test
  public void firebaseEventCarriesItsParams() {
    ActivityController<AndroidLauncher> c = launch(Map.of());
    // With no mode set, the GameMode parameter falls back to not_set.
    MatchThreeGame.gameState.mode = null;
    Map<String, String> params = new HashMap<>();
    params.put("Level", "3");
    MatchThreeGame.getInstance().logFirebaseEvent("Level_Start", params);
    // Draining the main looper lets any work the call queued there run before the parameters are
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    Bundle sent = lastParams("Level_Start");
    assertEquals("3", sent.getString("Level"));
    assertEquals("not_set", sent.getString("GameMode"));
    assertEquals("", sent.getString("OneTimeEvent"));
    assertFalse(sent.containsKey("eventName"));
    c.pause().stop().destroy();
  }

  @Test
  public void gaEventIsSentAsAHit() {
    ActivityController<AndroidLauncher> c = launch(Map.of());
    // Read before the event, so the check below counts this one dispatch only.
    int dispatched = GoogleAnalytics.getInstance(null).dispatchCount;
    MatchThreeGame.getInstance().logEvent("GAMEPLAY", "FIRST SESSION LEVEL", "4");
    shadowOf(Looper.getMainLooper()).idle();
    List<Map<String, String>> hits = com.platform.GoogleAnalyticsHelper.getInstance().getTracker("GA_TRACKING_ID").hits;
    // The newest hit carries the category, action and label exactly as given.
    assertEquals(Map.of("category", "GAMEPLAY", "action", "FIRST SESSION LEVEL", "label", "4"), hits.get(hits.size() - 1));
    assertEquals(dispatched + 1, GoogleAnalytics.getInstance(null).dispatchCount);
    c.pause().stop().destroy();
  }

  @Test
  public void levelCompleteIsLoggedAsLevelUp() {
    ActivityController<AndroidLauncher> c = launch(Map.of());
    send("level.complete", Map.of("level", "12", "score", "3400", "stars", "2"));
    Bundle sent = lastParams("level_up");
    assertEquals("12", sent.getString("level"));
    assertEquals("3400", sent.getString("score"));
    // Only level and score are passed on; stars is dropped.
    assertEquals(2, sent.size());
    c.pause().stop().destroy();
  }

  @Test
  public void userPropertyScreenViewAndAgreementReset() {
    ActivityController<AndroidLauncher> c = launch(Map.of());
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(null);
    send("firebase.userproperty", Map.of("property", "world", "value", "2"));
    assertEquals("2", analytics.userProperties.get("world"));
    send("firebase.screenview", Map.of("screenName", "LevelSelect"));
    assertEquals("LevelSelect", analytics.currentScreen);
    // No age recorded counts as under 13.
    send("reset.agreement", null);
    assertEquals("false", analytics.userProperties.get("allow_personalized_ads"));
    // Resetting the agreement also sets the activity's own nonPersonalizedAds flag, not just the
    // Firebase property.
    assertTrue(c.get().nonPersonalizedAds);
    c.pause().stop().destroy();
  }

  @Test
  public void toastAndRateUs() {
    ActivityController<AndroidLauncher> c = launch(Map.of());
    send("tost", Map.of("text", "Saved"));
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    send("rate.us", null);
    Intent market = shadowOf(c.get()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertEquals("market://details?id=" + c.get().getPackageName(), market.getDataString());
    // An unknown event name is ignored, so the latest toast text stays unchanged.
    send("no.such.event", Map.of("text", "x"));
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    c.pause().stop().destroy();
  }

  @Test
  public void rewardedVideoGrantsOnlyWhenTheAdRewards() {
    ActivityController<AndroidLauncher> c = launch(Map.of());
    boolean[] rewarded = new boolean[1];
    // A connectivity change starts the rewarded ad loading.
    c.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    // Loading takes two passes of the main looper: the ad is not yet available after the first and
    // is available after the second.
    assertFalse(RewardedAds.isAvailable());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(RewardedAds.isAvailable());
    assertEquals("ADMOB_REWARDED_UNIT_ID", ((RewardedAdManager) MatchThreeGame.getInstance().analytics).rewardedAd.adUnitId);

    // With no test reward set, the ad shows but grants nothing, even after a game frame has run.
    RewardedAds.show(() -> rewarded[0] = true);
    shadowOf(Looper.getMainLooper()).idle();
    runFrame(c.get());
    assertFalse(rewarded[0]);

    // This is a static flag, and the finally clears it so later tests see ads that do not reward.
    RewardedVideoAd.setTestReward(true);
    try {
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(RewardedAds.isAvailable());
      RewardedAds.show(() -> rewarded[0] = true);
      shadowOf(Looper.getMainLooper()).idle();
      // The reward does not arrive on the main looper; the callback runs only when runFrame
      // renders the next game frame.
      assertFalse(rewarded[0]);
      runFrame(c.get());
      assertTrue(rewarded[0]);
    } finally {
      RewardedVideoAd.setTestReward(false);
    }
    c.pause().stop().destroy();
  }
}
