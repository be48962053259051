/*
 * Connects to Google Play Billing, loads the price of one hard-coded in-app product, and reports
 * purchases and restores to a single BillingCallback. initialize must be called first, because it
 * sets the callback and builds the client that every other method uses. It passes this object as
 * the purchases listener and then starts the connection. A successful setup marks connectionState
 * as connced and queries product details, which are cached in skuDetailsList and sent out as JSON.
 * launchPurchase reads both connectionState and that cache. Purchase results come back through
 * onPurchasesUpdated, where each PURCHASED item is reported with code 1 and then consumed;
 * restorePurchases reports a matching history record with code 4.
 */
package com.symevel.zooblocku;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingHelper implements PurchasesUpdatedListener  {

    /**
     * Static, so every instance shares one handler bound to the main looper. Only onFailure calls
     * from onPurchasesUpdated are posted through it; onSkuDetails, onPurchaseData and the other
     * onFailure calls run on whichever thread invokes the listener.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by the startConnection listener. launchPurchase starts a purchase only in the
     * connced state and tries to reconnect in any other state.
     */
    public enum ConnectionState {
        waiting,
        connced,
        fail,
        disconnectd
    }
    /**
     * onSkuDetails receives a JSON array of {productid, price} objects. onPurchaseData gets ret 1
     * from the purchase path and 4 from restore. onFailure gets step 0 from the purchase path and
     * 3 from restore, and retcode is a billing response code or 0.
     */
    public interface BillingCallback {
        void onSkuDetails(String json);
        void onPurchaseData(int ret, String data);

        void onFailure(int step, int retcode);
    }

    private Activity activity;
    private BillingClient billingClient;
    private BillingCallback callback;
    public ConnectionState connectionState = ConnectionState.waiting;
    /**
     * Starts empty, so a launchPurchase made before the first query finishes finds no match,
     * queries again and reports failure.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();

    public BillingHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The connection is made asynchronously. It may be started again by launchPurchase whenever
     * the state is not connced, and every OK setup starts a fresh product query.
     */
    private void startConnection() {
        billingClient.startConnection(new BillingClientStateListener(){
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("BillingHelper", "구글 결제 서버와 접속이 끊어졌습니다.");
                // This only records the state and does not reconnect here; the next launchPurchase
                // sees a state other than connced and calls startConnection.
                connectionState = ConnectionState.disconnectd;
            }
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    connectionState = ConnectionState.connced;
                    Log.d("BillingHelper", "구글 Setup");
                    querySkuDetails();
                } else {
                    connectionState = ConnectionState.fail;
                    Log.d("BillingHelper", "구글 결제 서버 접속 실패 :" + billingResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Only the PURCHASED state is reported and consumed. Any other state, such as pending, is just
     * logged and produces no callback.
     */
    private void handlePurchase(Purchase purchase) {
        try {
            if ( purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderid", purchase.getOrderId());
                jsonObject.put("payload", purchase.getDeveloperPayload());
                jsonObject.put("signature", purchase.getSignature());
                jsonObject.put("token", purchase.getPurchaseToken());
                jsonObject.put("productid", purchase.getSku());

                // The game is told about the purchase before consumption is requested, so it gets
                // the data even if consumption later fails. consumePurchase only logs its outcome.
                callback.onPurchaseData(1, jsonObject.toString());
                // Consuming the token lets the same in-app product be bought again.
                consumePurchase(purchase.getPurchaseToken(), purchase.getDeveloperPayload());
            }

            Log.d("onPurchaseHandler =>", purchase.getSku() + ":" + purchase.getPurchaseToken() +"::"+purchase.getDeveloperPayload());
        }
        catch (JSONException e) {
            Log.e("BillingHelper", "Failed to create JSONObject", e);
            callback.onFailure(0, 0);
        }
    }

    private static void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("BillingHelper", "onPurchasesUpdated : " + billingResult.getResponseCode());
        if ( purchases == null ) {
            Log.d("BillingHelper", "purchases null");
        }
        // Three outcomes are handled. OK with a list handles each purchase. ITEM_ALREADY_OWNED
        // re-reads owned purchases so they are reported and consumed now. Every other code,
        // including USER_CANCELED, is sent to onFailure(0, code) on the main thread.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ){
            // This is a synchronous query of owned in-app purchases. Feeding them to
            // handlePurchase consumes the owned item, which is what blocked the new purchase.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            Runnable t;
            // With no owned purchases to recover, the ITEM_ALREADY_OWNED code itself is passed to
            // onFailure.
            if ( purchasesResult == null || purchasesResult.getPurchasesList().size() <= 0 ) {
                t = new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(0, billingResult.getResponseCode());
                    }
                };
                runOnMainThread(t);
                return;
            }
            for(Purchase purchase : purchasesResult.getPurchasesList()) {
                handlePurchase(purchase);
            }
        }
        else {
            Runnable t;
            // Both branches report the same step 0 and the response code, so a cancel reaches the
            // game as onFailure(0, USER_CANCELED).
            if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED  ) {
                t = new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(0, billingResult.getResponseCode());
                    }
                };
            }
            else {
                t = new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(0, billingResult.getResponseCode());
                    }
                };
            }
            runOnMainThread(t);
        }
    }

    /**
     * The query covers exactly one product id and runs asynchronously. It is called after each
     * successful setup and whenever launchPurchase cannot find the requested product in the cache.
     */
    public void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("com.symevel.zooblocku.removeads");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetails) {
                // A non-OK result and a null list are only logged, so no callback fires and
                // skuDetailsList keeps its previous contents.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.d("BillingHelper","상품 정보를 가지고 오지 못했습니다 : " + result.getResponseCode());
                } else if (skuDetails != null) {
                    Log.d("BillingHelper","상품 갯수 :" + skuDetails.size() );
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < skuDetails.size(); i++) {
                        SkuDetails skuDetail = skuDetails.get(i);
                        Log.d("BillingHelper",
                                skuDetail.getSku() +
                                ":" + skuDetail.getType() +
                                ":" + skuDetail.getPrice());
                        try {
                            // For example, one product gives
                            // [{"productid":"<id>","price":"<formatted price>"}]. An entry whose
                            // JSON cannot be built is skipped and the loop goes on.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("productid", skuDetail.getSku());
                            jsonObject.put("price", skuDetail.getPrice());
                            jsonArray.put(jsonObject);
                        }
                        catch (JSONException e) {
                            Log.e("BillingHelper", "Failed to create JSONObject", e);
                        }
                    }
                    // The cache is replaced even when the returned list is empty, in which case
                    // later launchPurchase calls find nothing.
                    skuDetailsList = skuDetails;

                    // onSkuDetails fires only when at least one entry was built, so an empty
                    // result gives the game no signal.
                    if ( jsonArray.length() > 0 ) {
                        callback.onSkuDetails(jsonArray.toString());
                    }
                }
                else {
                    Log.d("BillingHelper", "상품 정보가 존재하지 않습니다.");
                }
            }
        });
    }

    /**
     * This must run before any other public method, because billingClient and callback stay null
     * until it does. It returns this so construction and setup can be chained.
     */
    public BillingHelper initialize(BillingCallback callback) {
        Log.d("BillingHelper", "구글 결제 초기화.");
        this.callback = callback;
        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(activity);
        billingClientBuilder.setChildDirected(1);
        billingClientBuilder.enablePendingPurchases();
        billingClientBuilder.setUnderAgeOfConsent(1);
        // Registering this object routes every purchase result to onPurchasesUpdated.
        billingClientBuilder.setListener(this);
        billingClient = billingClientBuilder.build();

        startConnection();

        return this;
    }

    /**
     * The challenge is forwarded as the developer payload. The outcome is only logged, and no
     * callback reports whether consumption worked.
     */
    public void consumePurchase(String purchaseToken, String challenge) {
        Log.d("onConsumeHandler =>",purchaseToken+"::"+challenge);
        ConsumeParams.Builder params = ConsumeParams.newBuilder();
        params.setPurchaseToken(purchaseToken);
        params.setDeveloperPayload(challenge);
        ConsumeParams consumeParams = params.build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d("BillingHelper","상품을 소모하였습니다 =>" + purchaseToken);
                }
                else {
                    Log.d("BillingHelper","상품 소모에 실패 오류 코드 : " + billingResult.getResponseCode() + ": 상품 코드 :"+purchaseToken);
                }
            }
        });
    }

    /**
     * A purchase starts only when the client is connected and productId is in skuDetailsList. In
     * every other case this method reports onFailure(0, 0) at once after starting recovery, so the
     * caller should retry later.
     */
    public void launchPurchase(String productId) {
        Log.d("BillingHelper","purchase");

        Boolean purchasing = false;
        if ( connectionState == ConnectionState.connced ) {
            for(int i=0; i < skuDetailsList.size(); i++) {
                SkuDetails sd = skuDetailsList.get(i);
                if ( sd.getSku().equals(productId)) {
                    BillingFlowParams.Builder bfpBuilder = BillingFlowParams.newBuilder();
                    bfpBuilder.setSkuDetails(sd);
                    BillingFlowParams flowParams = bfpBuilder.build();
                    // The response code here is only logged. The real purchase result arrives
                    // later in onPurchasesUpdated.
                    BillingResult respone = billingClient.launchBillingFlow(activity, flowParams);
                    purchasing = true;
                    Log.d("BillingHelper", "결제 정보" + productId + ":" + respone.getResponseCode());
                    break;
                }
            }

            if ( purchasing ) {
                return;
            }
            else {
                Log.d("BillingHelper", "정보 없음");
                // A re-query is started so a later attempt may find the product, but this call
                // still reaches the failure report below.
                querySkuDetails();
            }
        }
        else {
            // A reconnect is attempted and this call then fails immediately. A successful
            // reconnect also re-queries products.
            startConnection();
        }

        callback.onFailure(0, 0);
    }

    /**
     * Scans in-app purchase history for the hard-coded product id. There is exactly one outcome
     * per call: onPurchaseData(4, json) for the first matching record, or onFailure(3, 0) when the
     * result is non-OK, the list is null, no record matches, or the JSON cannot be built.
     */
    public void restorePurchases() {
        Log.d("BillingHelper","restore");
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                    purchases != null ) {
                    boolean isRestored = false;
                    for( PurchaseHistoryRecord ph : purchases ) {
                        Log.d("BillingHelper", ph.toString());
                        if ( ph.getSku().equals( "com.symevel.zooblocku.removeads" )) {
                            isRestored = true;
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // orderid is sent as an empty string so the JSON keeps the same
                                // keys as a purchase.
                                jsonObject.put("orderid", "");
                                jsonObject.put("payload", ph.getDeveloperPayload());
                                jsonObject.put("signature", ph.getSignature());
                                jsonObject.put("token", ph.getPurchaseToken());
                                jsonObject.put("productid", ph.getSku());

                                callback.onPurchaseData(4, jsonObject.toString());
                            } catch (JSONException e) {
                                callback.onFailure(3, 0);
                            }
                            // Stopping at the first match keeps the restore to a single callback
                            // even when several records share the id.
                            break;
                        }
                    }

                    // When a match was found, the outcome was already reported, including the JSON
                    // failure case, so returning here avoids a second onFailure.
                    if ( isRestored )
                        return;
                }

                callback.onFailure(3, 0);
            }
        });
    }
}
