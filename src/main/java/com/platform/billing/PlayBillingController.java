/*
 * Google Play implementation of BillingController. The billing client reports results to
 * BillingManager.onPurchaseResult, which may call consume here in turn. Purchases are launched on
 * the UI thread, and Client adds connect and refresh helpers around the billing client.
 */
package com.platform.billing;

import com.android.billingclient.api.BillingClient;
import com.zentafen.three.game.AndroidLauncher;

/** Sells through Google Play Billing. */
public final class PlayBillingController implements BillingController {
	private final AndroidLauncher activity;
	public final Client client;

	public PlayBillingController(AndroidLauncher activity) {
		this.activity = activity;
		client = new Client(new BillingClient(activity, BillingManager::onPurchaseResult));
	}

	@Override
	public void purchase(final String productId) {
		// Posted to the Android UI thread, so purchase can be called from the game thread.
		activity.runOnUiThread(() -> client.billing.launchPurchase(activity, productId));
	}

	@Override
	public void consume(String productId) {
		client.billing.consume(productId);
	}

	@Override
	public void dispose() {
		client.billing.endConnection();
	}

	public static final class Client {
		final BillingClient billing;

		Client(BillingClient billing) {
			this.billing = billing;
		}

		/** Runs onConnected once the client is ready; not at all when it cannot connect. */
		public void connect(Runnable onConnected) {
			// Runs onConnected at once when the client is already ready; otherwise it is handed to
			// startConnection.
			if (billing.isReady()) onConnected.run();
			else billing.startConnection(onConnected);
		}

		/** Hands every purchase the store still holds (not yet consumed) to BillingManager again. */
		public void refresh() {
			// Each held purchase is reported as a success, so BillingManager consumes every one
			// that PurchaseManager accepts.
			for (String productId : billing.queryPurchases()) {
				BillingManager.onPurchaseResult(productId, true);
			}
		}
	}
}
