package com.ralredex.mediation.applovin.rewardedvideo;

import android.content.Context;

import com.applovin.adview.c;
import com.applovin.c.a_2;
import com.applovin.c.b;
import com.applovin.c.d;
import com.applovin.c.e;
import com.applovin.c.j;
import com.applovin.c.p;
import com.ralredex.mediation.applovin.init.AppLovinHelper;
import com.ralredex.sdk.RewardedVideoAd;
import com.ralredex.sdk.base.RewardedVideoAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

import java.util.Map;

/**
 * Rewarded video adapter that turns the listener callbacks below into the base class's
 * post*Message events.
 */
public class AppLovinRewardedVideoAdAdapter extends RewardedVideoAdAdapter {

    private c incentivizedAd;

    public AppLovinRewardedVideoAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        incentivizedAd = c.a(mAdUnit.mAdUnitId, p.c(mContext));
    }

    @Override
    public boolean isReady() {
        return super.isReady() && incentivizedAd.a();
    }

    @Override
    protected void loadAdImpl() {
        // This runs on every load, before the request is made.
        AppLovinHelper.setGdprConsent(mContext); // for AppLovin GDPR

        incentivizedAd.a(new d() {
            @Override
            public void adReceived(a_2 ad) {
                postAdLoadedMessage();
            }

            @Override
            public void failedToReceiveAd(int i) {
                // The integer failure code is mapped through AppLovinHelper into the SDK's
                // AdError.
                postAdLoadFailedMessage(AppLovinHelper.getAdError(i));
            }
        });
    }

    @Override
    protected void showImpl() {
        // Over quota, rejected and failed validation all post reward failed. Declining posts
        // nothing, and only a verified reward posts a reward.
        incentivizedAd.a(mContext, new e() {
            @Override
            public void userOverQuota(a_2 ad, Map<String, String> map) {
                postRewardFailedMessage();
            }

            @Override
            public void userRewardRejected(a_2 ad, Map<String, String> map) {
                postRewardFailedMessage();
            }

            @Override
            public void validationRequestFailed(a_2 ad, int i) {
                postRewardFailedMessage();
            }

            @Override
            public void userDeclinedToViewAd(a_2 ad) {
            }

            @Override
            public void userRewardVerified(a_2 ad, Map<String, String> map) {
                String currency = map.get("currency");
                String amount = map.get("amount");
                // "amount" must be present and numeric. It is parsed as a float and then cast,
                // which truncates toward zero: "2.9" gives 2 and "10.0" gives 10.
                float amountF = Float.valueOf(amount);

                RewardedVideoAd.RewardItem rewardItem = new RewardedVideoAd.RewardItem(currency, (int) amountF);
                postRewardedMessage(rewardItem);
            }
        }, new j() {
            @Override
            public void videoPlaybackBegan(a_2 ad) {
                postVideoStartMessage();
            }

            @Override
            public void videoPlaybackEnded(a_2 ad, double v, boolean b) {
                // Completion is posted whatever the playback arguments are.
                postVideoCompletedMessage();
            }
        }, new com.applovin.c.c() {
            @Override
            public void adDisplayed(a_2 ad) {
                postAdShownMessage();
            }

            @Override
            public void adHidden(a_2 ad) {
                postAdCloseMessage();
            }
        }, new b() {
            @Override
            public void adClicked(a_2 ad) {
                postAdClickedMessage();
            }
        });
    }

    @Override
    protected void destroyImpl() {
    }
}
