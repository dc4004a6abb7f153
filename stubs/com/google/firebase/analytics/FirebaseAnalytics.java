// Stand-in for Firebase Analytics (the SDK cannot be had here). Nothing leaves the device: it keeps
// the events, user properties and screens it is sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	public final List<String> eventNames = new ArrayList<String>();
	public final List<Bundle> eventParams = new ArrayList<Bundle>();
	public final Map<String, String> userProperties = new HashMap<String, String>();
	public boolean collectionEnabled;
	public String currentScreen;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}

	public synchronized void logEvent(String name, Bundle params) {
		// Events are kept even while collection is disabled, whereas the SDK then drops them.
		eventNames.add(name);
		eventParams.add(params);
	}

	public synchronized void setUserProperty(String name, String value) {
		userProperties.put(name, value);
	}

	public void setAnalyticsCollectionEnabled(boolean enabled) {
		collectionEnabled = enabled;
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
		currentScreen = screenName;
	}
}
