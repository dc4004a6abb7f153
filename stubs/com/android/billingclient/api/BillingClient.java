// Stand-in for the Google Play Billing client (the service cannot be had here). There is no store:
// it never connects and every purchase fails, unless a test has called setTestStore(true); then it
// connects, every purchase succeeds and is held until consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
	public interface Listener {
		void onPurchaseResult(String productId, boolean success);
	}

	private static boolean testStore;

	private final Listener listener;
	private final List<String> held = new ArrayList<String>();
	private boolean ready;

	/** For tests only: opens (or closes) a store that takes every purchase as paid. */
	public static void setTestStore(boolean open) {
		testStore = open;
	}

	public BillingClient(Context context, Listener listener) {
		this.listener = listener;
	}

	/** Runs onReady when connected; without a store it does not connect. */
	public void startConnection(Runnable onReady) {
		// Readiness is decided and onReady run within this call, while the Play Billing client
		// reports its setup later through a state listener.
		ready = testStore;
		if (ready) onReady.run();
	}

	public boolean isReady() {
		return ready;
	}

	public void launchPurchase(Activity activity, String productId) {
		boolean paid = ready && testStore;
		if (paid) held.add(productId);
		listener.onPurchaseResult(productId, paid);
	}

	/** The purchases held and not consumed. */
	public List<String> queryPurchases() {
		return ready ? new ArrayList<String>(held) : new ArrayList<String>();
	}

	public void consume(String productId) {
		held.remove(productId);
	}

	public void endConnection() {
		ready = false;
	}
}
