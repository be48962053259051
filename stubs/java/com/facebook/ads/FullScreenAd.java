/* Stand-in for what Audience Network's interstitial and rewarded video share (stubs/): a load fills
 * unless a test's own call set no fill; a loaded ad is invalidated an hour after its load, and is
 * no longer loaded once shown. */
package com.facebook.ads;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private static final long VALID_FOR = 60 * 60 * 1000;
    private long loadedAt = -1;
    protected L listener;

    public LoadAdConfig<L> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    /**
     * The listener is called before this returns; Audience Network loads asynchronously.
     */
    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        if (AudienceNetworkAds.noFill) {
            loadedAt = -1;
            listener.onError(this, AdError.NO_FILL);
        } else {
            loadedAt = System.currentTimeMillis();
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loadedAt >= 0;
    }

    public boolean isAdInvalidated() {
        return isAdLoaded() && System.currentTimeMillis() - loadedAt > VALID_FOR;
    }

    public void show() {
        loadedAt = -1;
        play();
    }

    protected abstract void play();
}
