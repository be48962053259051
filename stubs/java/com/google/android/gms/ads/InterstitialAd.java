/* Stand-in for AdMob's interstitial (stubs/): a load fills unless there is no fill; showing plays
 * the ad through (opened, closed), and it is then no longer loaded. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return false; // a load completes at once
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        // The unit id is ignored and the load fills at once; AdMob's needs the id and is
        // asynchronous.
        loaded = !MobileAds.hasNoFill();
        if (loaded) adListener.onAdLoaded();
        else adListener.onAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
    }

    public void show() {
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
