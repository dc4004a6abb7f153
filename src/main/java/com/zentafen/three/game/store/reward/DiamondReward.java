package com.zentafen.three.game.store.reward;

/**
 * Reward item for the diamond icon.
 */
public final class DiamondReward extends BaseReward {
	/**
	 * Gets the unique key associated with the reward icon.
	 */
	@Override
	public final String rewardKey() {
		// Must match the "diamond" check in BaseReward, or watching an ad grants nothing.
		return "diamond";
	}
}
