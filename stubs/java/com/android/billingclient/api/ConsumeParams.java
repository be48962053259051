/* Stand-in for Play Billing's consume parameters (stubs/). */
package com.android.billingclient.api;

public class ConsumeParams {
    final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    // newBuilder
    public static Builder e() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        // setPurchaseToken
        public Builder c(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        // setDeveloperPayload: the stand-in store keeps no payload
        public Builder b(String developerPayload) {
            return this;
        }

        // build
        public ConsumeParams a() {
            return new ConsumeParams(purchaseToken);
        }
    }
}
