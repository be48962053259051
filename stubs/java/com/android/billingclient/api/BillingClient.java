/* Stand-in for Play Billing's client (stubs/). It is a store on this device: its catalog is empty
 * until a caller lists a product and its price; a billing flow answers unpaid (user cancelled)
 * unless a test's own call made the next flow pay; paid purchases are kept for the history and stay
 * owned until they are consumed. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, String> catalog = new LinkedHashMap<>();
    private static final List<Purchase> history = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNextFlow = false;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Lists a product in the store's catalog at a price. */
    public static void listProduct(String sku, String price) {
        catalog.put(sku, price);
    }

    /** A test's own call only: the next billing flow is paid. */
    public static void payNextFlow() {
        payNextFlow = true;
    }

    /**
     * The context is ignored here, while the real builder uses it to reach the Play service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setChildDirected(int childDirected) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setUnderAgeOfConsent(int underAgeOfConsent) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Calls back at once on the calling thread, always with OK, and never disconnects. The real
     * client binds to the Play service and reports setup later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (catalog.containsKey(sku)) details.add(new SkuDetails(sku, params.type, catalog.get(sku)));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * No purchase screen appears: the listener gets the outcome before this returns, and the
     * result is cancelled unless payNextFlow was called. The real client shows Play's screen and
     * reports afterwards.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
                return new BillingResult(BillingResponseCode.OK);
            }
        }
        if (payNextFlow) {
            payNextFlow = false;
            Purchase purchase = new Purchase(sku);
            history.add(purchase);
            owned.add(purchase);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    // the owned purchases, not yet consumed
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean consumed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : history) {
            records.add(new PurchaseHistoryRecord(purchase));
        }
        historyListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records);
    }
}
