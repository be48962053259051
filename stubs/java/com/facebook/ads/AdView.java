/* Stand-in for Audience Network's banner view (stubs/): a plain view whose banner always loads and
 * stays valid. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        // The banner loads at once and never fails here, unlike Audience Network's asynchronous
        // load.
        config.listener.onAdLoaded(this);
    }

    public boolean isAdInvalidated() {
        return false;
    }
}
