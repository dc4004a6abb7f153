// Stand-in for Google Mobile Ads' AdSize (the SDK cannot be had here).
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Carries no width or height, unlike the SDK's 320x50 BANNER.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
