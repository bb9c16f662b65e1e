/*
 * Public rewarded video API that wraps one RewardedVideoCore created for the given ad unit and
 * forwards listener, reward data, load, readiness, show and destroy to it. It also defines two
 * value holders: RewardItem, the reward reported to the listener, and RewardInData, the user id
 * and currency handed in.
 */
package com.ralredex.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralredex.sdk.internal.adcore.RewardedVideoCore;
import com.ralredex.sdk.utils.LogUtil;

/**
 * 奖励视频
 */
public class RewardedVideoAd {
    private final String TAG = "RewardedVideoAd";
    private RewardedVideoCore mCore;

    /**
     * 指定广告位ID初始化
     *
     * @param context   Context
     * @param adUnitId  adUnitId
     */
    public RewardedVideoAd(@NonNull Context context, @NonNull String adUnitId) {
        mCore = new RewardedVideoCore(context, adUnitId);
    }

    /**
     * 设置广告监听器
     *
     * @param listener listener
     */
    public void setAdListener(RewardedVideoAdListener listener) {
        mCore.setAdListener(listener);
    }

    /**
     * Hands the user id and currency on to the networks that take them.
     */
    public void setRewardData(RewardInData data) {
        mCore.setRewardData(data);
    }

    /**
     * 加载视频广告
     */
    public void loadAd() {
        mCore.loadAd();
    }

    /**
     * @return 返回视频是否可播放
     */
    public boolean isReady() {
        return mCore.isReady();
    }

    /**
     * 播放已加载的视频
     */
    public void show() {
        mCore.show();
    }

    /**
     * Forwards the given source type values to the core unchanged; what they select is decided
     * there, and a call with no arguments passes an empty array rather than calling show().
     */
    public void show(int... sourceTypes) {
        mCore.show(sourceTypes);
    }

    /**
     * 销毁 {@link RewardedVideoAd}
     */
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        mCore.destroy();
    }

    public static class RewardItem {
        private String mType;

        private int mAmount;

        public RewardItem(String type, int amount) {
            mType = type;
            mAmount = amount;
        }

        public String getType() {
            return mType;
        }


        public int getAmount() {
            return mAmount;
        }

        @Override
        public String toString() {
            // Used for log output; a null type prints as the text null.
            return "type is " + mType + ", amount is " + mAmount;
        }
    }

    public static class RewardInData {
        private String mUserId;
        private String mCurrency;

        /**
         * Both values are stored as given, nulls included; nothing is checked here.
         */
        public RewardInData(String userId, String currency) {
            mUserId = userId;
            mCurrency = currency;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getCurrency() {
            return mCurrency;
        }
    }
}
