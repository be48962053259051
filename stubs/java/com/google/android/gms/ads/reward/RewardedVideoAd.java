/* Stand-in for AdMob's rewarded video (stubs/): a load fills unless there is no fill; showing plays
 * the video through (opened, started, rewarded, completed, closed), and it is then no longer loaded. */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = !MobileAds.hasNoFill();
        if (loaded) listener.onRewardedVideoAdLoaded();
        else listener.onRewardedVideoAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
    }

    public void show() {
        // The video plays through at once; AdMob's runs until the user closes it.
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem("reward", 1));
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoAdClosed();
    }
}
