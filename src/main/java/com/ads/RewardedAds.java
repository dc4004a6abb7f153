/*
 * Game-side entry to the rewarded video: both calls only post analytics events that the platform
 * ad code reacts to, and results come back through RewardedVideoState. isAvailable reads the
 * shared load state, and show parks the callback there before posting the show event.
 */
package com.ads;

import com.platform.RewardedVideoState;
import com.zentafen.three.game.MatchThreeGame;

/**
 * The game's side of the rewarded video. The Android side (RewardedAdManager) loads and shows the
 * video when it gets the "watch.ad.load" and "watch.ad" events, and reports back through
 * RewardedVideoState.
 */
public class RewardedAds {
	public interface RewardCallback {
		void onRewarded();
	}

	/**
	 * True when a video is loaded. Also asks for a load, so a later call may find one ready.
	 */
	public static boolean isAvailable() {
		// The load event is posted on every call, even when a video is already loaded.
		MatchThreeGame.getInstance().analytics.onEvent("watch.ad.load", null);
		return RewardedVideoState.getLoadState() == 2;
	}

	/**
	 * Asks for the video; callback runs on the game thread once the video grants its reward, and
	 * never if it is closed without one. A later call replaces a callback still waiting.
	 */
	public static void show(final RewardCallback callback) {
		// Stored before the event is posted, so a reward reported in response finds the callback
		// waiting.
		RewardedVideoState.setOnReward(callback::onRewarded);
		MatchThreeGame.getInstance().analytics.onEvent("watch.ad", null);
	}
}
