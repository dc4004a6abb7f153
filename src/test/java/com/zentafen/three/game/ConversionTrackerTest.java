/*
 * Launches the Android host with seeded preferences and reads the event names recorded by
 * FirebaseAnalytics. The tests check that each conversion milestone is sent once, at its
 * threshold, and that the retention milestones are marked in the player's progress flags. Later
 * checks in the same run then send nothing new.
 */
package com.zentafen.three.game;

import static com.zentafen.three.game.AndroidLauncherTest.launch;
import static com.zentafen.three.game.AndroidLauncherTest.send;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Conversion milestones, sent as Firebase events through the Android host. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTrackerTest {
  private static List<String> sent() {
    return FirebaseAnalytics.getInstance(null).eventNames;
  }

  @Test
  public void retentionMilestonesOnResumeOnce() {
    // The start is set three days and one extra hour back, so more than three whole days have
    // passed: 3 × 86 400 000 ms + 3 600 000 ms.
    long threeDaysAgo = System.currentTimeMillis() - 3 * 86400000L - 3600000L;
    ActivityController<AndroidLauncher> c = launch(Map.of("first.play.date", threeDaysAgo));
    // All three retention milestones fire on the first resume, the highest first.
    assertEquals(List.of("conversion_retention_3", "conversion_retention_2", "conversion_retention_1"), sent());
    assertTrue(MatchThreeGame.getProgress().isFlagSet("conversion_retention_3"));
    // A second pause and resume adds nothing, because each milestone's flag is already set.
    c.pause().resume();
    assertEquals(3, sent().size());
    c.pause().stop().destroy();
  }

  @Test
  public void interstitialViewMilestone() {
    // With 19 earlier views, the next show makes it 20, which crosses the milestone.
    ActivityController<AndroidLauncher> c = launch(Map.of("user.age", 13, "interstitial.view", 19));
    shadowOf(Looper.getMainLooper()).idle();
    send("show.interstitial", null);
    assertEquals(20, MatchThreeGame.getProgress().getInterstitialViewCount());
    assertEquals(List.of("conversion_ad_view_20"), sent());
    // The first recorded parameter bundle belongs to the milestone event.
    assertEquals("not_set", FirebaseAnalytics.getInstance(null).eventParams.get(0).getString("GameMode"));
    // The closed interstitial was reloaded; the next view passes no new milestone.
    send("show.interstitial", null);
    assertEquals(21, MatchThreeGame.getProgress().getInterstitialViewCount());
    assertEquals(1, sent().size());
    c.pause().stop().destroy();
  }

  @Test
  public void levelWinMilestoneOnlyAtItsLevel() {
    ActivityController<AndroidLauncher> c = launch(Map.of());
    PlayerProgress progress = MatchThreeGame.getProgress();
    // Level 6 sends nothing and level 5 sends once; the second check at 5 does not send again.
    progress.cumulativeLevel = 6;
    ConversionTracker.checkLevelWinConversions();
    progress.cumulativeLevel = 5;
    ConversionTracker.checkLevelWinConversions();
    ConversionTracker.checkLevelWinConversions();
    // The looper is idled only after all three calls, so every event they posted is recorded
    // before the check.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("conversion_level_win_5"), sent());
    c.pause().stop().destroy();
  }
}
