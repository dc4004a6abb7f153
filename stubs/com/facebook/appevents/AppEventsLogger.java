// Stand-in for the Facebook SDK's AppEventsLogger (the SDK cannot be had here). It only keeps that
// it was activated.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
	public static boolean activated;

	private AppEventsLogger() {
	}

	public static void activateApp(Application application) {
		activated = true;
	}
}
