/* Stand-in for AdMob's entry point (stubs/): ad loads fill, unless a test's own call set no fill;
 * the rewarded video ad is one shared instance. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static final int ERROR_CODE_NO_FILL = 3;
    private static RewardedVideoAd rewardedVideoAd;
    private static boolean noFill = false;

    /**
     * This does nothing; AdMob's starts its SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd();
        return rewardedVideoAd;
    }

    /** A test's own call only: loads fail with no fill. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public static boolean hasNoFill() {
        return noFill;
    }
}
