/*
 * Store popup for one reward type, keyed by the string a subclass returns from rewardKey. It
 * supplies two actions. One requests a purchase whose product id is built from that key and
 * dismisses the popup once the purchase succeeds. The other shows a rewarded video; when the video
 * grants its reward, one unit of the matching item is added to the player's progress and analytics
 * events are logged.
 */
package com.zentafen.three.game.store.reward;

import com.ads.RewardedVideo;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.PurchaseManager;
import com.zentafen.three.game.effects4.ConditionalRunner;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.StorePopup;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements common behaviour for reward items.
 */
public abstract class BaseReward extends StorePopup {
	/**
	 * Gets the unique key associated with the reward icon.
	 */
	public abstract String rewardKey();
	
	/**
	 * Returns the reward key.
	 */
	@Override
	public final String onHideDone() {
		return rewardKey();
	}

	/**
	 * Creates an action that requests an In-App purchase.
	 */
	@Override
	public final Runnable createPurchaseAction(final int index) {
		return () ->
		{
			requestPurchase(index);
		};
	}
	
	/**
	 * Requests an In-App purchase.
	 */
	private void requestPurchase(
		final int index
		) {
		// Product id, e.g. key hammer and index 2 give match3hammer.2.
		String item = "match3" + rewardKey() + "." + index;
		PurchaseManager.purchaseWithListener(item, (itemId, success) -> onPurchaseResult(itemId, success));
		Map<String, String> params_buy = new HashMap<String, String>();
		params_buy.put("name", item);
		MatchThreeGame.getInstance().logFirebaseEvent("Buy_Request", params_buy);
	}
	
	private boolean onPurchaseResult(
		String productId,
		boolean success
		) {
		// A failed purchase leaves the popup open; only success dismisses it.
		ConditionalRunner.runIf(success, () ->
		{
			clearShowing();
		});
		
		return true;
	}
	
	private void clearShowing() {
		PopupManager.getInstance().dismiss(this);
	}
	
	@Override
	public final Runnable showAdThenRestart() {
		return () ->
		{
			watchAdForReward();
		};
	}
	
	private void watchAdForReward() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("reward", rewardKey());
		MatchThreeGame.getInstance().logFirebaseEvent("Reward_Request", params);
		// The listener runs only when the video grants its reward, while the request event above
		// is logged before the video is shown.
		RewardedVideo.show(new RewardedVideo.RewardListener()
		{
			@Override
			public final void onRewarded() {
				rewardKey();
				PlayerProgress progress = MatchThreeGame.getInstance().ensureProgress();
				// Keys other than these four leave progress unchanged but still set the timer and
				// log the event.
				if (BaseReward.this.rewardKey().equals("diamond")) {
					progress.setDiamondCount(progress.getDiamondCount() + 1);
				} else if (BaseReward.this.rewardKey().equals("hammer")) {
					progress.setHammerCount(progress.getHammerCount() + 1);
				} else if (BaseReward.this.rewardKey().equals("swapper")) {
					progress.setSwapperCount(progress.getSwapperCount() + 1);
				} else if (BaseReward.this.rewardKey().equals("redistribute")) {
					progress.setRedistributingCount(progress.getRedistributingCount() + 1);
				}
				
				// Sets the wait that WatchAdButton shows as a closed countdown button until
				// timeoutSeconds drops to zero.
				MatchThreeGame.getInstance().sessionTimer.timeoutSeconds = 600;
				Map<String, String> eventParams = new HashMap<String, String>();
				eventParams.put("name", BaseReward.this.rewardKey());
				MatchThreeGame.getInstance().logFirebaseEvent("Reward_Achieved", eventParams);
			}
		});
	}
}
