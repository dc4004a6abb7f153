// Stand-in for Google Mobile Ads' InterstitialAd (the SDK cannot be had here). Every load
// succeeds, reported later on the main thread; show opens and closes at once, with nothing shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private final Handler main = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;
	private boolean loading;
	public int showCount;
	public AdRequest lastRequest;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Loads even with no unit id set, where the SDK's InterstitialAd throws
		// IllegalStateException.
		loading = true;
		lastRequest = request;
		main.post(() -> {
			loading = false;
			loaded = true;
			if (listener != null) listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isLoading() {
		return loading;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		showCount++;
		main.post(() -> {
			if (listener != null) {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		});
	}
}
