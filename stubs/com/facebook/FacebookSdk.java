// Stand-in for the Facebook SDK's FacebookSdk (the SDK cannot be had here). It only keeps what it
// is told.
package com.facebook;

public final class FacebookSdk {
	public static boolean autoLogAppEventsEnabled;
	public static boolean initialized;

	private FacebookSdk() {
	}

	public static void setAutoLogAppEventsEnabled(boolean enabled) {
		autoLogAppEventsEnabled = enabled;
	}

	public static void fullyInitialize() {
		initialized = true;
	}
}
