/*
 * Mailbox shared by the ad code and the game: a volatile load state that the game polls, and a
 * reward action that runs at most once.
 */
package com.platform;

/**
 * Rewarded video state shared by the Android ad code (RewardedAdManager) and the game
 * (com.ads.RewardedAds). The notify methods run on the game thread.
 */
public final class RewardedVideoState {
	/** 0 failed or not loaded, 1 loading, 2 loaded. */
	private static volatile int loadState;
	private static Runnable onReward;

	private RewardedVideoState() {
	}

	public static void setLoadState(int state) {
		loadState = state;
	}

	public static int getLoadState() {
		return loadState;
	}

	/** Sets what runs when the video shown next grants its reward. */
	public static void setOnReward(Runnable action) {
		onReward = action;
	}

	/** Nothing waits for a load: the game reads getLoadState when it asks. */
	public static void notifyLoaded() {
	}

	/** A video closed without its reward grants nothing later. */
	public static void notifyClosed() {
		onReward = null;
	}

	public static void notifyRewarded() {
		// The action is read and cleared before it runs, so a second notifyRewarded finds null and
		// does nothing.
		Runnable action = onReward;
		onReward = null;
		if (action != null) action.run();
	}
}
