// Stand-in for Google Mobile Ads' AdMobAdapter (the SDK cannot be had here): the class that a
// request's AdMob extras are keyed by.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
	private AdMobAdapter() {
	}
}
