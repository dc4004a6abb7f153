/*
 * Wraps the Firebase Analytics client in a singleton: init builds it from the launcher activity,
 * and getInstance returns null until init has run. logEvent turns a parameter map into a Bundle of
 * strings before sending the event.
 */
package com.platform;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zentafen.three.game.AndroidLauncher;

import java.util.Map;

/** Sends the game's analytics events to Firebase Analytics. */
public final class FirebaseHelper {
	private static FirebaseHelper instance;

	public final FirebaseAnalytics firebaseAnalytics;
	public final Activity activity;

	private FirebaseHelper(Activity activity) {
		this.activity = activity;
		firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	}

	public static void init(AndroidLauncher activity) {
		// A second init replaces the earlier instance.
		instance = new FirebaseHelper(activity);
	}

	public static FirebaseHelper getInstance() {
		return instance;
	}

	/** Each parameter is sent as a string; a null value is left out. */
	public void logEvent(String name, Map<String, ?> params) {
		Bundle bundle = new Bundle();
		// params must not be null, because the loop calls entrySet on it. Example: {level=5,
		// mode=null} sends only level, as the string "5".
		for (Map.Entry<String, ?> param : params.entrySet()) {
			if (param.getValue() != null) bundle.putString(param.getKey(), String.valueOf(param.getValue()));
		}
		firebaseAnalytics.logEvent(name, bundle);
	}
}
