/*
 * Callbacks for rewarded video playback, adding start, completion and reward success or failure to
 * those of AdListener.
 */
package com.ralredex.sdk;

/**
 * 奖励视频广告事件的监听器
 */
public interface RewardedVideoAdListener extends AdListener {
    void onVideoStarted();
    void onVideoCompleted();

    /**
     * 用户获得奖励时调用
     *
     * @param item 表示当前视频提供给用户的奖励的对象
     */
    void onRewarded(RewardedVideoAd.RewardItem item);

    /**
     * 奖励失败时调用
     */
    void onRewardFailed();
}
