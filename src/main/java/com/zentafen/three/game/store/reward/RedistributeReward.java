package com.zentafen.three.game.store.reward;

/**
 * Reward item for the redistribute icon.
 */
public final class RedistributeReward  extends BaseReward {
	/**
	 * Gets the unique key associated with the reward icon.
	 */
	@Override
	public final String rewardKey() {
		// Must match the "redistribute" check in BaseReward, or watching an ad grants nothing.
		return "redistribute";
	}
}
