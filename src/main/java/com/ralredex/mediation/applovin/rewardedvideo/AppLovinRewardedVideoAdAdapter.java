/*
 * Adapts an AppLovin incentivized interstitial to the SDK's rewarded-video adapter base. The
 * constructor binds one AppLovin object to the ad unit id and the shared SDK instance. loadAdImpl
 * applies GDPR consent and then preloads, turning the AppLovin load callbacks into posted loaded
 * or failed messages. showImpl displays the ad with four listeners that turn reward, playback,
 * display and click events into the matching posted messages. isReady needs both the base state
 * and AppLovin's own display readiness.
 */
package com.ralredex.mediation.applovin.rewardedvideo;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.ralredex.mediation.applovin.init.AppLovinHelper;
import com.ralredex.sdk.RewardedVideoAd;
import com.ralredex.sdk.base.RewardedVideoAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

import java.util.Map;

public class AppLovinRewardedVideoAdAdapter extends RewardedVideoAdAdapter {

    /**
     * Created once in the constructor and reused for every preload and show; destroyImpl leaves it
     * untouched.
     */
    private AppLovinIncentivizedInterstitial incentivizedAd;

    public AppLovinRewardedVideoAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        incentivizedAd = AppLovinIncentivizedInterstitial.create(mAdUnit.mAdUnitId, AppLovinSdk.getInstance(mContext));
    }

    @Override
    public boolean isReady() {
        // Both checks must pass, so a base state of ready is not enough if AppLovin has no
        // displayable ad.
        return super.isReady() && incentivizedAd.isAdReadyToDisplay();
    }

    @Override
    protected void loadAdImpl() {
        // Runs on every load and before preload, so the consent setting is in place when the
        // request goes out.
        AppLovinHelper.setGdprConsent(mContext); // for AppLovin GDPR

        incentivizedAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                postAdLoadedMessage();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // AppLovin's integer code is converted by the helper into the SDK's error object.
                postAdLoadFailedMessage(AppLovinHelper.getAdError(errorCode));
            }
        });
    }

    @Override
    protected void showImpl() {
        incentivizedAd.show(mContext, new AppLovinAdRewardListener() {
            @Override
            public void userOverQuota(AppLovinAd ad, Map<String, String> map) {
                // Over-quota, rejection and a failed validation request all collapse to the same
                // reward-failed message; the map and the error code are dropped.
                postRewardFailedMessage();
            }

            @Override
            public void userRewardRejected(AppLovinAd ad, Map<String, String> map) {
                postRewardFailedMessage();
            }

            @Override
            public void validationRequestFailed(AppLovinAd ad, int errorCode) {
                postRewardFailedMessage();
            }

            // Declining posts nothing, so listeners get neither a reward nor a reward failure for
            // this case.
            @Override
            public void userDeclinedToViewAd(AppLovinAd ad) {
            }

            @Override
            public void userRewardVerified(AppLovinAd ad, Map<String, String> map) {
                // Reward details come from the "currency" and "amount" keys of the map; a missing
                // amount makes Float.valueOf throw NullPointerException and a non-numeric one
                // throws NumberFormatException.
                String currency = map.get("currency");
                String amount = map.get("amount");
                float amountF = Float.valueOf(amount);

                // The float is truncated toward zero, so an amount of "2.9" becomes a reward of 2.
                RewardedVideoAd.RewardItem rewardItem = new RewardedVideoAd.RewardItem(currency, (int) amountF);
                postRewardedMessage(rewardItem);
            }
        }, new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
                postVideoStartMessage();
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                // Posted whatever percentViewed and fullyWatched say, so a partly watched video
                // also counts as completed.
                postVideoCompletedMessage();
            }
        }, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                postAdShownMessage();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                // Hiding the ad is what reports the close.
                postAdCloseMessage();
            }
        }, new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                postAdClickedMessage();
            }
        });
    }

    @Override
    protected void destroyImpl() {
    }
}
