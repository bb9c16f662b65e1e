// Stand-in for the Facebook Audience Network SDK (not the real SDK): who the reward server rewards.
package com.facebook.ads;

public class RewardData {
    final String userId;
    final String currency;

    public RewardData(String userId, String currency) {
        this.userId = userId;
        this.currency = currency;
    }
}
