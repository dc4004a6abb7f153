/*
 * Subclass adding a listener type that is RewardCallback under another name.
 */
package com.ads;

/** Second name of RewardedAds. */
public final class RewardedVideo extends RewardedAds {
	public interface RewardListener extends RewardCallback {
	}
}
