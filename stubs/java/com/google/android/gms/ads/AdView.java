/* Stand-in for AdMob's banner view (stubs/): a plain view whose banner always loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // This needs a listener and calls it at once; AdMob loads asynchronously, with or without
        // one.
        adListener.onAdLoaded();
    }
}
