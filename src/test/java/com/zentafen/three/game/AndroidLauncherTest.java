/*
 * Robolectric tests of AndroidLauncher as a whole. launch clears the game's progress, the
 * FirebaseAnalytics records and the match.3.game preferences, seeds the given keys, and runs the
 * activity until visible. send passes an event through the game's analytics hook and drains the
 * main looper. runFrame runs what was posted for the render thread. Each test checks ads,
 * analytics, connectivity or billing, then destroys the activity.
 */
package com.zentafen.three.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.utils.Array;
import com.facebook.FacebookSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The Android host under Robolectric with the real libGDX Android backend (its native library is
 * the desktop one of the machine, x86-64 or Arm64, from gdx-platform natives-desktop, which
 * SharedLibraryLoader picks by os.arch; EGL: see com.google.android.gles_jni.EGLImpl in the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
  /** Starts AndroidLauncher from its launcher intent with fresh progress and analytics records. */
  static ActivityController<AndroidLauncher> launch(Map<String, ?> prefs) {
    // Drops any progress left by an earlier test, since the game is a singleton shared across
    // tests.
    MatchThreeGame.getInstance().progress = null;
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(null);
    analytics.eventNames.clear();
    analytics.eventParams.clear();
    analytics.userProperties.clear();
    // Collection starts off, so a test sees it turned on only by what the host does.
    analytics.collectionEnabled = false;
    ActivityController<AndroidLauncher> c = Robolectric.buildActivity(AndroidLauncher.class);
    // c.get() exists before create, so the preferences are cleared and seeded before the activity
    // reads them at start-up.
    c.get().getSharedPreferences("match.3.game", 0).edit().clear().commit();
    // Long values go through putLong and every other value is cast to Integer; any other type
    // would throw ClassCastException.
    prefs.forEach((k, v) -> {
      if (v instanceof Long) c.get().getSharedPreferences("match.3.game", 0).edit().putLong(k, (Long) v).commit();
      else c.get().getSharedPreferences("match.3.game", 0).edit().putInt(k, (Integer) v).commit();
    });
    // Runs create, start, resume and visible, the order a real launch goes through.
    return c.create().start().resume().visible();
  }

  /** The game sends an event to its host as the game does. */
  static void send(String event, Map<String, String> params) {
    MatchThreeGame.getInstance().analytics.onEvent(event, params);
    // Idling the main looper runs whatever the host posted to the UI thread for this event before
    // the test checks its effects.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs what the game posted to its render thread, as the next frame would. */
  static int runFrame(AndroidLauncher a) {
    // Copies the queue before clearing it, so a runnable that posts another one queues it for the
    // next call instead of running it now. The return value is how many ran.
    Array<Runnable> posted = new Array<>(a.getRunnables());
    a.getRunnables().clear();
    for (Runnable r : posted) r.run();
    return posted.size;
  }

  @Test
  public void hostWiringThroughItsLifecycle() {
    ActivityController<AndroidLauncher> c = launch(Map.of());
    AndroidLauncher a = c.get();
    RewardedAdManager host = (RewardedAdManager) MatchThreeGame.getInstance().analytics;
    // prefs.get() gives the whole preference map, so keys can be checked one by one.
    Map<String, ?> prefs = MatchThreeGame.getProgress().prefs.get();
    // Resume copied the remote config values into the preferences.
    assertEquals("maps", prefs.get("levels.prefix.path"));
    assertEquals(99999999999999999L, prefs.get("show.int.start"));
    assertEquals("ADMOB_REWARDED_UNIT_ID", prefs.get("ads.admob.rewarded"));
    // No age yet: no analytics and no ads until the player agrees.
    assertFalse(FirebaseAnalytics.getInstance(a).collectionEnabled);
    assertNull(a.bannerAd);

    // The age is set first and after.agreement is sent second; together they enable analytics, ads
    // and the Facebook SDK.
    MatchThreeGame.getProgress().setMinimumAge();
    send("after.agreement", null);
    assertTrue(FirebaseAnalytics.getInstance(a).collectionEnabled);
    assertEquals("true", FirebaseAnalytics.getInstance(a).userProperties.get("allow_personalized_ads"));
    assertTrue(FacebookSdk.initialized);
    assertEquals("ADMOB_BANNER_UNIT_ID", a.bannerAd.getAdUnitId());
    // A banner request with no AdMob extras bundle differs from the npa = "1" bundle used for
    // under-thirteens.
    assertNull(a.bannerAd.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class));
    // The banner's parent is the first child of the activity's content view.
    assertSame(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0), a.bannerAd.getParent());

    // Offline until the connectivity receiver tells otherwise.
    send("watch.ad", null);
    assertEquals("Please connect to the internet and try again", ShadowToast.getTextOfLatestToast());
    // Broadcasting CONNECTIVITY_ACTION and idling lets the registered receiver run and set
    // connected.
    a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(a.connected);

    // Pausing pauses both the banner and the rewarded ad; after resume, only the banner is
    // checked.
    c.pause();
    assertTrue(a.bannerAd.paused);
    assertTrue(host.rewardedAd.paused);
    c.resume();
    assertFalse(a.bannerAd.paused);
    c.pause().stop().destroy();
    assertTrue(a.bannerAd.destroyed);
    assertTrue(host.rewardedAd.destroyed);
    // After destroy, no receiver is left registered for connectivity changes, so the destroyed
    // activity is not called back.
    assertTrue(shadowOf(a.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
  }

  @Test
  public void underThirteenGetsNonPersonalizedAds() {
    // An age of 8 is under thirteen, so each of the three requests checked below carries npa =
    // "1".
    ActivityController<AndroidLauncher> c = launch(Map.of("user.age", 8));
    AndroidLauncher a = c.get();
    // Drains the start-up work posted to the main looper before the event is sent.
    shadowOf(Looper.getMainLooper()).idle();
    send("watch.ad.load", null);
    assertEquals("1", a.bannerAd.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    assertEquals("1", a.interstitialAd.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    RewardedAdManager host = (RewardedAdManager) MatchThreeGame.getInstance().analytics;
    assertEquals("1", host.rewardedAd.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    c.pause().stop().destroy();
  }

  @Test
  public void purchaseIsRefusedUnlessTheStoreTakesIt() {
    ActivityController<AndroidLauncher> c = launch(Map.of());
    AndroidLauncher a = c.get();
    int diamonds = MatchThreeGame.getProgress().getDiamondCount();
    // A one-element array lets the lambda write the result it hears.
    Boolean[] heard = new Boolean[1];
    PurchaseManager.purchaseWithListener("match3diamond.10", (id, ok) -> heard[0] = ok);
    shadowOf(Looper.getMainLooper()).idle();
    // The listener is told the refusal on the game thread.
    assertEquals(1, runFrame(a));
    assertEquals(Boolean.FALSE, heard[0]);
    assertEquals(diamonds, MatchThreeGame.getProgress().getDiamondCount());
    assertFalse(FirebaseAnalytics.getInstance(a).eventNames.contains("Buy_Success"));

    // The same purchase through a store that takes it (the connection is made on reconnect).
    BillingClient.setTestStore(true);
    try {
      a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      shadowOf(Looper.getMainLooper()).idle();
      PurchaseManager.purchaseWithListener("match3diamond.10", (id, ok) -> heard[0] = ok);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(1, runFrame(a));
      assertTrue(heard[0]);
      // With the store taking it, match3diamond.10 adds exactly ten diamonds.
      assertEquals(diamonds + 10, MatchThreeGame.getProgress().getDiamondCount());
      assertTrue(FirebaseAnalytics.getInstance(a).eventNames.contains("Buy_Success"));
    } finally {
      BillingClient.setTestStore(false);
    }
    c.pause().stop().destroy();
  }
}
