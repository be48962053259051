/* Stand-in for Play Billing's product details (stubs/). */
package com.android.billingclient.api;

/**
 * Built from fixed fields in this stub, while Play Billing's SkuDetails parses a JSON string.
 */
public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }
}
