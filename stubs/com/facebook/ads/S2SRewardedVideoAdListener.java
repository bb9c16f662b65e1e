// Stand-in for the Facebook Audience Network SDK (not the real SDK): rewarded video callbacks with
// the reward server's answer, given when RewardData is set.
package com.facebook.ads;

public interface S2SRewardedVideoAdListener extends RewardedVideoAdListener {
    void onRewardServerSuccess();

    void onRewardServerFailed();
}
