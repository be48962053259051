/* Stand-in for Play Billing's purchase (stubs/): a paid purchase of the stand-in store, with a new
 * order id and token. It carries no signature: the stand-in store has no signing key. */
package com.android.billingclient.api;

import java.util.List;
import java.util.UUID;

public class Purchase {
    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String sku;
    private final String token = UUID.randomUUID().toString();
    private final String orderId = "GPA." + token.substring(0, 8);

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getDeveloperPayload() {
        return "";
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The state is always PURCHASED, though Play Billing can also report a pending state.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return token;
    }

    public String getSignature() {
        return "";
    }

    public String getSku() {
        return sku;
    }
}
