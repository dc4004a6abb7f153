/*
 * Static helper, never instantiated, whose init activates Facebook app event logging for the
 * launcher's application.
 */
package com.platform;

import com.facebook.appevents.AppEventsLogger;
import com.zentafen.three.game.AndroidLauncher;

/** Starts Facebook app events for the application. */
public final class AppEventsHelper {
	private AppEventsHelper() {
	}

	public static void init(AndroidLauncher activity) {
		AppEventsLogger.activateApp(activity.getApplication());
	}
}
