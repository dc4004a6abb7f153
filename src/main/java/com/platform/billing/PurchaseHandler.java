/*
 * Holds only the Listener contract; the private constructor keeps the class from being created.
 */
package com.platform.billing;

public final class PurchaseHandler {
	private PurchaseHandler() {
	}

	public interface Listener {
		/** Returns true when the purchase is to be consumed. */
		boolean onPurchaseResult(String productId, boolean success);
	}
}
