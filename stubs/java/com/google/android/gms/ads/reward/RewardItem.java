/* Stand-in for AdMob's reward (stubs/). */
package com.google.android.gms.ads.reward;

/**
 * Has no getters, while AdMob's RewardItem gives getType and getAmount.
 */
public class RewardItem {
    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
