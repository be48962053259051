/* Stand-in for Play Billing's purchase history record (stubs/): one past purchase. */
package com.android.billingclient.api;

/**
 * Wraps a Purchase here, while Play Billing builds a record from JSON and a signature.
 */
public class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    public String getDeveloperPayload() {
        return purchase.getDeveloperPayload();
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    public String getSignature() {
        return purchase.getSignature();
    }

    public String getSku() {
        return purchase.getSku();
    }
}
