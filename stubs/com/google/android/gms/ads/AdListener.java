// Stand-in for Google Mobile Ads' AdListener (the SDK cannot be had here): ad events, each ignored
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdClicked() {
	}

	public void onAdImpression() {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
