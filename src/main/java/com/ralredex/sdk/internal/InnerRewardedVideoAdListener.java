/*
 * Adds rewarded-video events to the ad unit callbacks: a reward granted with its item, a reward
 * that failed, and the video's start and completion.
 */
package com.ralredex.sdk.internal;

import com.ralredex.sdk.RewardedVideoAd;

public interface InnerRewardedVideoAdListener extends InnerAdListener {
    void onRewarded(String unitId, RewardedVideoAd.RewardItem rewardItem);

    void onRewardFailed(String unitId);

    void onVideoStarted(String unitId);

    void onVideoCompleted(String unitId);
}
