// Stand-in for Crashlytics (the SDK cannot be had here). Nothing leaves the device: it keeps the
// exceptions it is sent.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

public final class Crashlytics {
	public static final List<Throwable> logged = new ArrayList<Throwable>();

	private Crashlytics() {
	}

	public static synchronized void logException(Throwable throwable) {
		logged.add(throwable);
	}
}
