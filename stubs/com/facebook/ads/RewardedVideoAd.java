// Stand-in for the Facebook Audience Network SDK (not the real SDK): a rewarded video (see
// FullScreenAd). Showing reports onLoggingImpression. Dismissing reports onRewardedVideoCompleted,
// then, when RewardData is set and the listener is an S2SRewardedVideoAdListener,
// onRewardServerSuccess, then onRewardedVideoClosed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    private RewardData rewardData;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setRewardData(RewardData rewardData) {
        this.rewardData = rewardData;
    }

    @Override
    void onShown() {
        listener.onLoggingImpression(this);
    }

    @Override
    void onDismissed() {
        listener.onRewardedVideoCompleted();
        // This stub always reports server success and never onRewardServerFailed, unlike the SDK,
        // where the reward server's answer decides which is called.
        if (rewardData != null && listener instanceof S2SRewardedVideoAdListener) {
            ((S2SRewardedVideoAdListener) listener).onRewardServerSuccess();
        }
        listener.onRewardedVideoClosed();
    }
}
