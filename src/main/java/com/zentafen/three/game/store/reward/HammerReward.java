package com.zentafen.three.game.store.reward;

/**
 * Reward item for the hammer icon.
 */
public final class HammerReward extends BaseReward {
	/**
	 * Gets the unique key associated with the reward icon.
	 */
	@Override
	public final String rewardKey() {
		// Must match the "hammer" check in BaseReward, or watching an ad grants nothing.
		return "hammer";
	}
}
