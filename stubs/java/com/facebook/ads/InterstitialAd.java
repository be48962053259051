/* Stand-in for Audience Network's interstitial (stubs/): showing plays it through (displayed,
 * impression, dismissed). */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * It is dismissed at once, not when the user closes it as in Audience Network.
     */
    @Override
    protected void play() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
