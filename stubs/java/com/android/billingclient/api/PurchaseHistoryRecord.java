/* Stand-in for Play Billing's purchase history record (stubs/): one past purchase. */
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    // getDeveloperPayload
    public String a() {
        return purchase.a();
    }

    // getPurchaseToken
    public String c() {
        return purchase.e();
    }

    // getSignature
    public String d() {
        return purchase.f();
    }

    // getSku
    public String e() {
        return purchase.g();
    }
}
