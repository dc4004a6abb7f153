/*
 * host runs a setup step on the GL thread through GameHarness. It then tells every lifecycle
 * listener to pause or resume and reads back sessionTimer.timeoutSeconds. The test calls it four
 * times against one started game: one pause that stores the cooldown, then three resumes with
 * different saved state.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/** The rewarded-ad cooldown is saved when the app pauses and restored when it resumes. */
public class AdCooldownLifecycleTest {

  /**
   * What the backend does when the host app pauses or resumes: each registered listener is told.
   * Returns the cooldown as the listeners left it, before a frame can count it down.
   */
  @SuppressWarnings("unchecked")
  private static int host(boolean pause, Runnable before) {
    return GameHarness.onGl(() -> {
      before.run();
      try {
        // The listener list is read by reflection from a private field of the application's
        // runtime class. A missing field fails the test as an AssertionError.
        java.lang.reflect.Field field = Gdx.app.getClass().getDeclaredField("lifecycleListeners");
        field.setAccessible(true);
        for (LifecycleListener listener : (Array<LifecycleListener>) field.get(Gdx.app)) {
          if (pause) listener.pause(); else listener.resume();
        }
      } catch (ReflectiveOperationException e) {
        throw new AssertionError(e);
      }
      return MatchThreeGame.getInstance().sessionTimer.timeoutSeconds;
    });
  }

  @Test
  public void cooldownSurvivesPauseAndRestoresCountedDown() {
    MatchThreeGame game = GameHarness.start();
    // Pausing with 300 seconds left writes both the count and the current time to the preferences.
    host(true, () -> game.sessionTimer.timeoutSeconds = 300);
    assertEquals(300, game.ensureProgress().prefs.getInteger("adwatch.timeout", -1));
    long saved = game.ensureProgress().prefs.getLong("ad.watch.time", 0);
    assertTrue(Math.abs(System.currentTimeMillis() - saved) < 5000);

    // Two minutes away: the cooldown resumes two minutes shorter.
    int restored = host(false, () -> {
      // The saved time is backdated by 120 000 ms and the live count is zeroed, so resume is the
      // only source of the value: 300 − 120 = 180. Accepting down to 178 leaves room for time
      // passing and rounding.
      game.ensureProgress().prefs.putLong("ad.watch.time", System.currentTimeMillis() - 120_000).flush();
      game.sessionTimer.timeoutSeconds = 0;
    });
    assertTrue("restored " + restored, restored >= 178 && restored <= 180);

    // While an ad was showing, the running cooldown is kept; a long absence never goes below 0.
    assertEquals(42, host(false, () -> {
      // With adPending set, resume leaves the live 42 as it is instead of recomputing it from the
      // preferences.
      game.adPending = true;
      game.sessionTimer.timeoutSeconds = 42;
    }));
    // A saved time of 0 makes the elapsed time far longer than any cooldown, and the result is
    // clamped to 0.
    assertEquals(0, host(false, () -> game.ensureProgress().prefs.putLong("ad.watch.time", 0).flush()));
  }
}
