/*
 * Static router between store and game: purchases go to the controller if one is set, and results
 * go to PurchaseManager.
 */
package com.platform.billing;

import com.zentafen.three.game.PurchaseManager;

/** Hands purchases to the store and its results to PurchaseManager. */
public final class BillingManager {
	private static BillingController controller;

	private BillingManager() {
	}

	public static void setController(BillingController newController) {
		controller = newController;
	}

	public static void purchase(String productId) {
		// With no controller set, the purchase request is dropped without notice.
		if (controller != null) controller.purchase(productId);
	}

	/** Consumes the purchase when PurchaseManager asks for it. */
	public static void onPurchaseResult(String productId, boolean success) {
		// PurchaseManager sees the result even when no controller is set; consume follows only
		// when it returns true.
		if (PurchaseManager.getInstance().onPurchaseResult(productId, success) && controller != null) {
			controller.consume(productId);
		}
	}
}
