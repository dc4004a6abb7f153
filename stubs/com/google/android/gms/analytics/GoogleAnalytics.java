// Stand-in for Google Analytics' GoogleAnalytics (the SDK cannot be had here). Nothing leaves the
// device: its trackers keep what they are sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;
	public int dispatchCount;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** Counts the calls; there is nowhere to send the hits. */
	public void dispatchLocalHits() {
		dispatchCount++;
	}
}
