/*
 * Fires one-time analytics conversion events when a player crosses fixed thresholds: days since
 * first play, interstitial views, interstitial clicks, or cumulative level. Each check reads the
 * shared progress object from MatchThreeGame and compares a number against the thresholds held in
 * the static fields. For a threshold that is met and whose flag is not yet set, it marks the flag
 * first and then logs an event named by a prefix plus the threshold, such as
 * conversion_ad_view_20. The isFlagSet test is what keeps an event from repeating. The retention
 * check can log several events in one call; each of the other checks logs at most one per call.
 */
package com.zentafen.three.game;

import java.util.Date;

/**
 * Thresholds for conversion tracking events.
 * Tracks level-win milestones, retention periods, and ad interaction counts
 * for analytics conversion events.
 */
public final class ConversionTracker {

    /** First level win milestone threshold */
    public static int levelWinMilestone2 = 2;

    /** Second level win milestone threshold */
    public static int levelWinMilestone5 = 5;

    /** Third level win milestone threshold */
    public static int levelWinMilestone20 = 20;

    /** Fourth level win milestone threshold */
    public static int levelWinMilestone50 = 50;

    /** Fifth level win milestone threshold */
    public static int levelWinMilestone100 = 100;

    /** Sixth level win milestone threshold */
    public static int levelWinMilestone200 = 200;

    /** Seventh level win milestone threshold */
    public static int levelWinMilestone300 = 300;

    /** Final level win milestone threshold */
    public static int levelWinMilestone500 = 500;

    /** First retention milestone (1 day play) */
    public static int retentionDay1 = 1;

    /** Second retention milestone (2 days play) */
    public static int retentionDay2 = 2;

    /** Third retention milestone (3 days play) */
    public static int retentionDay3 = 3;

    /** Fourth retention milestone (4 days play) */
    public static int retentionDay4 = 4;

    /** Fifth retention milestone (5 days play) */
    public static int retentionDay5 = 5;

    /** Sixth retention milestone (10 days play) */
    public static int retentionDay10 = 10;

    /** Seventh retention milestone (20 days play) */
    public static int retentionDay20 = 20;

    /** Eighth retention milestone (30 days play) */
    public static int retentionDay30 = 30;

    /** Ninth retention milestone (90 days play) */
    public static int retentionDay90 = 90;

    /** First ad view milestone */
    public static int adViewCount20 = 20;

    /** Second ad view milestone */
    public static int adViewCount50 = 50;

    /** Third ad view milestone */
    public static int adViewCount100 = 100;

    /** Fourth ad view milestone */
    public static int adViewCount200 = 200;

    /** Fifth ad view milestone */
    public static int adViewCount500 = 500;

    /** First ad click milestone */
    public static int adClickCount2 = 2;

    /** Second ad click milestone */
    public static int adClickCount5 = 5;

    /** Third ad click milestone */
    public static int adClickCount10 = 10;

    /** Fourth ad click milestone */
    public static int adClickCount20 = 20;

    /** Fifth ad click milestone */
    public static int adClickCount50 = 50;

    /**
     * Checks retention milestones from first play date and logs conversion events
     * for each retention day milestone reached.
     */
    public static void checkRetentionConversions() {
        // The first-play timestamp is read from preferences, and the current time is the fallback.
        // When the key is absent, dayDiff comes out as 0 and no retention event fires. This method
        // only reads the key; it never writes it.
        long firstPlayDate = MatchThreeGame.getProgress().prefs.getLong("first.play.date", System.currentTimeMillis());
        // This is the current time in epoch milliseconds, the same scale as the stored timestamp.
        long today = new Date().getTime();
        // 86,400,000 is the number of milliseconds in a day, and the integer division truncates.
        // For example, 47 hours since first play gives 1, not 2. If the device clock is behind the
        // stored time, the result is 0 or negative, and every threshold of 1 or more fails.
        long dayDiff = (today - firstPlayDate) / 86400000L;

        // These are independent ifs, not else-ifs, checked from 90 down to 1. A first call at day
        // 12 therefore logs six events in one pass: 10, 5, 4, 3, 2 and 1, in that order. Flags
        // already set are skipped.
        if (dayDiff >= retentionDay90 && !MatchThreeGame.getProgress().isFlagSet("conversion_retention_" + retentionDay90)) {
            // The flag is set before the event is logged. If the logging call fails, the event is
            // not retried on later calls.
            MatchThreeGame.getProgress().markFlag("conversion_retention_" + retentionDay90);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_retention_" + retentionDay90, null);
        }
        if (dayDiff >= retentionDay30 && !MatchThreeGame.getProgress().isFlagSet("conversion_retention_" + retentionDay30)) {
            MatchThreeGame.getProgress().markFlag("conversion_retention_" + retentionDay30);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_retention_" + retentionDay30, null);
        }
        if (dayDiff >= retentionDay20 && !MatchThreeGame.getProgress().isFlagSet("conversion_retention_" + retentionDay20)) {
            MatchThreeGame.getProgress().markFlag("conversion_retention_" + retentionDay20);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_retention_" + retentionDay20, null);
        }
        if (dayDiff >= retentionDay10 && !MatchThreeGame.getProgress().isFlagSet("conversion_retention_" + retentionDay10)) {
            MatchThreeGame.getProgress().markFlag("conversion_retention_" + retentionDay10);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_retention_" + retentionDay10, null);
        }
        if (dayDiff >= retentionDay5 && !MatchThreeGame.getProgress().isFlagSet("conversion_retention_" + retentionDay5)) {
            MatchThreeGame.getProgress().markFlag("conversion_retention_" + retentionDay5);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_retention_" + retentionDay5, null);
        }
        if (dayDiff >= retentionDay4 && !MatchThreeGame.getProgress().isFlagSet("conversion_retention_" + retentionDay4)) {
            MatchThreeGame.getProgress().markFlag("conversion_retention_" + retentionDay4);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_retention_" + retentionDay4, null);
        }
        if (dayDiff >= retentionDay3 && !MatchThreeGame.getProgress().isFlagSet("conversion_retention_" + retentionDay3)) {
            MatchThreeGame.getProgress().markFlag("conversion_retention_" + retentionDay3);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_retention_" + retentionDay3, null);
        }
        if (dayDiff >= retentionDay2 && !MatchThreeGame.getProgress().isFlagSet("conversion_retention_" + retentionDay2)) {
            MatchThreeGame.getProgress().markFlag("conversion_retention_" + retentionDay2);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_retention_" + retentionDay2, null);
        }
        // The day-1 check runs last. On the first calendar day, dayDiff is 0, so nothing is
        // logged.
        if (dayDiff >= retentionDay1 && !MatchThreeGame.getProgress().isFlagSet("conversion_retention_" + retentionDay1)) {
            MatchThreeGame.getProgress().markFlag("conversion_retention_" + retentionDay1);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_retention_" + retentionDay1, null);
        }
    }

    /**
     * Increments the interstitial ad view counter and checks if any
     * ad view milestone has been reached, logging a conversion event accordingly.
     */
    public static void trackInterstitialView() {
        // The view counter is bumped by one before any threshold is checked, so the count includes
        // the view being tracked now.
        PlayerProgress progress = MatchThreeGame.getProgress();
        // putInteger returns the preferences object, which lets flush run in the same statement.
        // The new count is written to storage before any milestone logic runs.
        progress.prefs.putInteger("interstitial.view", progress.getInterstitialViewCount() + 1).flush();
        // The count is read back through the progress getter rather than reused from the value
        // just written.
        int viewCount = MatchThreeGame.getProgress().getInterstitialViewCount();

        // This else-if chain runs from the highest threshold down, so at most one event fires per
        // call. Example: if the count is first checked at 60 with no flags set, only the 50 event
        // fires. On the next call, at 61, the 50 branch is skipped because its flag is set, and
        // the 20 event fires.
        if (viewCount >= adViewCount500 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_view_" + adViewCount500)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_view_" + adViewCount500);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_view_" + adViewCount500, null);
        } else if (viewCount >= adViewCount200 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_view_" + adViewCount200)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_view_" + adViewCount200);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_view_" + adViewCount200, null);
        } else if (viewCount >= adViewCount100 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_view_" + adViewCount100)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_view_" + adViewCount100);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_view_" + adViewCount100, null);
        } else if (viewCount >= adViewCount50 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_view_" + adViewCount50)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_view_" + adViewCount50);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_view_" + adViewCount50, null);
        } else if (viewCount >= adViewCount20 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_view_" + adViewCount20)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_view_" + adViewCount20);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_view_" + adViewCount20, null);
        }
    }

    /**
     * Increments the interstitial ad click counter and checks if any
     * ad click milestone has been reached, logging a conversion event accordingly.
     */
    public static void trackInterstitialClick() {
        // The click counter is incremented and flushed the same way as the view counter, but under
        // its own preferences key.
        PlayerProgress progress = MatchThreeGame.getProgress();
        progress.prefs.putInteger("interstitial.click", progress.getInterstitialClickCount() + 1).flush();
        int clickCount = MatchThreeGame.getProgress().getInterstitialClickCount();

        // This has the same highest-first else-if order as the view check, so one event per call
        // at most. With a fresh install, the second click gives clickCount 2: each branch from 50
        // down to 5 fails, and the adClickCount2 event fires.
        if (clickCount >= adClickCount50 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_click_" + adClickCount50)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_click_" + adClickCount50);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_click_" + adClickCount50, null);
        } else if (clickCount >= adClickCount20 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_click_" + adClickCount20)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_click_" + adClickCount20);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_click_" + adClickCount20, null);
        } else if (clickCount >= adClickCount10 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_click_" + adClickCount10)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_click_" + adClickCount10);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_click_" + adClickCount10, null);
        } else if (clickCount >= adClickCount5 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_click_" + adClickCount5)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_click_" + adClickCount5);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_click_" + adClickCount5, null);
        } else if (clickCount >= adClickCount2 && !MatchThreeGame.getProgress().isFlagSet("conversion_ad_click_" + adClickCount2)) {
            MatchThreeGame.getProgress().markFlag("conversion_ad_click_" + adClickCount2);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_ad_click_" + adClickCount2, null);
        }
    }

    /**
     * Logs a conversion event when the current level equals a level win
     * milestone that has not been logged yet.
     */
    public static void checkLevelWinConversions() {
        // The cumulative level is read straight from the progress object's field. Nothing is
        // incremented here, so the caller must update the level before calling this method.
        int levelProgress = MatchThreeGame.getProgress().cumulativeLevel;

        // These tests use equality, not >=. An event fires only if the level equals a milestone at
        // the moment of the call. A jump from 19 to 21 never logs the 20 event. Because the
        // milestone values are distinct, at most one branch can match, so the order of the chain
        // does not change which event fires.
        if (levelProgress == levelWinMilestone500 && !MatchThreeGame.getProgress().isFlagSet("conversion_level_win_" + levelWinMilestone500)) {
            MatchThreeGame.getProgress().markFlag("conversion_level_win_" + levelWinMilestone500);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_level_win_" + levelWinMilestone500, null);
        } else if (levelProgress == levelWinMilestone300 && !MatchThreeGame.getProgress().isFlagSet("conversion_level_win_" + levelWinMilestone300)) {
            MatchThreeGame.getProgress().markFlag("conversion_level_win_" + levelWinMilestone300);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_level_win_" + levelWinMilestone300, null);
        } else if (levelProgress == levelWinMilestone200 && !MatchThreeGame.getProgress().isFlagSet("conversion_level_win_" + levelWinMilestone200)) {
            MatchThreeGame.getProgress().markFlag("conversion_level_win_" + levelWinMilestone200);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_level_win_" + levelWinMilestone200, null);
        } else if (levelProgress == levelWinMilestone100 && !MatchThreeGame.getProgress().isFlagSet("conversion_level_win_" + levelWinMilestone100)) {
            MatchThreeGame.getProgress().markFlag("conversion_level_win_" + levelWinMilestone100);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_level_win_" + levelWinMilestone100, null);
        } else if (levelProgress == levelWinMilestone50 && !MatchThreeGame.getProgress().isFlagSet("conversion_level_win_" + levelWinMilestone50)) {
            MatchThreeGame.getProgress().markFlag("conversion_level_win_" + levelWinMilestone50);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_level_win_" + levelWinMilestone50, null);
        } else if (levelProgress == levelWinMilestone20 && !MatchThreeGame.getProgress().isFlagSet("conversion_level_win_" + levelWinMilestone20)) {
            MatchThreeGame.getProgress().markFlag("conversion_level_win_" + levelWinMilestone20);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_level_win_" + levelWinMilestone20, null);
        } else if (levelProgress == levelWinMilestone5 && !MatchThreeGame.getProgress().isFlagSet("conversion_level_win_" + levelWinMilestone5)) {
            MatchThreeGame.getProgress().markFlag("conversion_level_win_" + levelWinMilestone5);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_level_win_" + levelWinMilestone5, null);
        } else if (levelProgress == levelWinMilestone2 && !MatchThreeGame.getProgress().isFlagSet("conversion_level_win_" + levelWinMilestone2)) {
            MatchThreeGame.getProgress().markFlag("conversion_level_win_" + levelWinMilestone2);
            MatchThreeGame.getInstance().logFirebaseEvent("conversion_level_win_" + levelWinMilestone2, null);
        }
    }
}
