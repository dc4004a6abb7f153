// Stand-in for Google Mobile Ads' MobileAds (the SDK cannot be had here). It keeps the app id it
// is given and hands out stand-in rewarded videos.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
	public static String appId;

	private MobileAds() {
	}

	public static void initialize(Context context, String applicationId) {
		appId = applicationId;
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		// A new ad on every call, unlike the SDK's one shared instance.
		return new RewardedVideoAd();
	}
}
