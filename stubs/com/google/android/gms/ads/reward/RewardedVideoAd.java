// Stand-in for Google Mobile Ads' RewardedVideoAd (the SDK cannot be had here). Every load
// succeeds, reported later on the main thread; show opens and closes the video with nothing shown,
// and grants no reward unless a test has called setTestReward(true).
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
	private static boolean testReward;

	private final Handler main = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;
	private boolean loaded;
	public String adUnitId;
	public AdRequest lastRequest;
	public int showCount;
	public boolean paused;
	public boolean destroyed;

	/** For tests only: whether a shown video grants its reward. */
	public static void setTestReward(boolean grant) {
		testReward = grant;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener videoListener) {
		listener = videoListener;
	}

	public void loadAd(String unitId, AdRequest request) {
		adUnitId = unitId;
		lastRequest = request;
		main.post(() -> {
			if (destroyed) return;
			loaded = true;
			if (listener != null) listener.onRewardedVideoAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		showCount++;
		final boolean grant = testReward;
		main.post(() -> {
			if (listener == null) return;
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			if (grant) {
				listener.onRewardedVideoCompleted();
				listener.onRewarded(new RewardItem());
			}
			listener.onRewardedVideoAdClosed();
		});
	}

	public void pause(Context context) {
		paused = true;
	}

	public void resume(Context context) {
		paused = false;
	}

	public void destroy(Context context) {
		destroyed = true;
		listener = null;
	}
}
