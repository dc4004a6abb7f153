/*
 * Receives billing results and turns product ids of the form type.amount into in-game grants. A
 * success posts grantPurchase to the game thread, which adds the amount to the matching
 * PlayerProgress counter or switches ads off, then tells the listener saved by
 * purchaseWithListener and logs Buy_Success. A failure tells that listener and clears it.
 */
package com.zentafen.three.game;

import com.badlogic.gdx.Gdx;
import com.platform.billing.BillingManager;
import com.platform.billing.PurchaseHandler;

import java.util.HashMap;
import java.util.Map;

public final class PurchaseManager implements PurchaseHandler.Listener {
	public static final int[] purchaseAmounts = new int[] { 10, 30, 70, 160, 450, 1000 };
	public static final String[] adFreeProductIds = new String[] { "adsfree.1" };

	private static PurchaseManager instance;
	public static PurchaseManager getInstance() {
		if (instance == null) {
			instance = new PurchaseManager();
		}
		return instance;
	}

	private PurchaseManager() {
	}

	public static void purchase(String productId) {
		purchaseWithListener(productId, null);
	}

	private PurchaseHandler.Listener listener;

	/**
	 * Only one listener is held; starting a new purchase replaces the previous one.
	 */
	public static void purchaseWithListener(String productId, PurchaseHandler.Listener listener) {
		PurchaseManager.getInstance().listener = listener;
		BillingManager.purchase(productId);
	}

	@Override
	public synchronized boolean onPurchaseResult(String productId, boolean success) {
		if(success) {
			// "match3diamond.10" gives type "match3diamond" and amount 10; an id without a numeric
			// second part throws here before any grant is posted.
			String[] parts = productId.split("\\.");
			final String productType = parts[0];
			final int amount = Integer.parseInt(parts[1]);
			final PlayerProgress progress = MatchThreeGame.getInstance().ensureProgress();
			final boolean succ = success;
			final String pId = productId;
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					PurchaseManager.this.grantPurchase(progress, productType, amount, pId, succ);
				}
			});

			// Ad-free ids return false and every other successful id returns true, regardless of
			// the grant still pending on the game thread.
			for(String adsFree : adFreeProductIds) {
				if(adsFree.equals(productId)) return false;
			}
			return true;
		}

		// A failed or cancelled purchase is told to its listener on the game thread, and the
		// listener is dropped.
		final PurchaseHandler.Listener failed = listener;
		listener = null;
		if (failed != null) {
			Gdx.app.postRunnable(() -> failed.onPurchaseResult(productId, false));
		}
		return false;
	}

	private void grantPurchase(PlayerProgress progress, String productType, int amount, String productId, boolean success) {
		if (progress != null) {
			if (productType.equals("match3diamond")) {
				progress.setDiamondCount(progress.getDiamondCount() + amount);
			} else if (productType.equals("match3swapper")) {
				progress.setSwapperCount(progress.getSwapperCount() + amount);
			} else if (productType.equals("match3redistribute")) {
				progress.setRedistributingCount(progress.getRedistributingCount() + amount);
			} else if(productType.equals("match3hammer")) {
				progress.setHammerCount(progress.getHammerCount() + amount);
			} else if(productType.equals("adsfree")) {
				// The flag is persisted under ads.free, and reconfigure.ads makes the launcher run
				// loadAds, which now detaches the banner and skips further loads.
				progress.adsFree = true;
				progress.prefs.putBoolean("ads.free", true).flush();
				MatchThreeGame.getInstance().analytics.onEvent("reconfigure.ads", null);
			}
		}
		if (listener != null) {
			listener.onPurchaseResult(productId, success);
		}
		// Logged for every successful product, including types that match no branch above.
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", productId);
		MatchThreeGame.getInstance().logFirebaseEvent("Buy_Success", params);
	}
}
