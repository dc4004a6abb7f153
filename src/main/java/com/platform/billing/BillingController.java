/*
 * Store abstraction, so BillingManager can buy and consume products without knowing which store
 * sells them.
 */
package com.platform.billing;

/** A store that sells the game's products. Results go to BillingManager.onPurchaseResult. */
public interface BillingController {
	void purchase(String productId);

	void consume(String productId);

	void dispose();
}
