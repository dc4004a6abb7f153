package com.zentafen.three.game.store.reward;

/**
 * Reward item for the swapper icon.
 */
public final class SwapperReward extends BaseReward {
	/**
	 * Gets the unique key associated with the reward icon.
	 */
	@Override
	public final String rewardKey() {
		// Must match the "swapper" check in BaseReward, or watching an ad grants nothing.
		return "swapper";
	}
}
