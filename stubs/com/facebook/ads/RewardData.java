// Stand-in for the Facebook Audience Network SDK (not the real SDK): who the reward server rewards.
package com.facebook.ads;

public class RewardData {

    /**
     * Both arguments are dropped in this stub, while the SDK's RewardData keeps them.
     */
    public RewardData(String userId, String currency) {
    }
}
