/*
 * Singleton that creates Google Analytics trackers lazily and caches them by tracking id;
 * getInstance returns null until init has run. It keeps the application context rather than the
 * activity.
 */
package com.platform;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zentafen.three.game.AndroidLauncher;

import java.util.HashMap;
import java.util.Map;

/** Keeps the Google Analytics trackers, one per tracking id. */
public final class GoogleAnalyticsHelper {
	private static GoogleAnalyticsHelper instance;

	public final String trackerName = "GA_TRACKING_ID";
	public final Context context;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

	private GoogleAnalyticsHelper(Context context) {
		this.context = context;
	}

	public static void init(AndroidLauncher activity) {
		instance = new GoogleAnalyticsHelper(activity.getApplicationContext());
	}

	public static GoogleAnalyticsHelper getInstance() {
		return instance;
	}

	/**
	 * Synchronized, so two threads asking for the same id create only one tracker; every later
	 * call returns the cached one.
	 */
	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(context).newTracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}
}
