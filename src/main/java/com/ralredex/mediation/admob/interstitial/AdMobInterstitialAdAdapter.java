/*
 * Interstitial adapter that owns one InterstitialAd, which the constructor binds to this unit's id
 * and listener. loadAdImpl sends the shared request from AdMobHelper, and showImpl displays the
 * ad. The listener turns load, impression, click, close and failure callbacks into the base
 * class's messages, while opened and left-application events are only logged.
 */
package com.ralredex.mediation.admob.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ralredex.mediation.admob.init.AdMobHelper;
import com.ralredex.sdk.AdError;
import com.ralredex.sdk.base.InterstitialAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

public class AdMobInterstitialAdAdapter extends InterstitialAdAdapter {

    /**
     * Created by a field initializer, so it exists before the constructor attaches it to the ad.
     */
    private AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            postAdLoadedMessage();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The error code is passed to AdError unchanged.
            postAdLoadFailedMessage(new AdError(errorCode));
        }

        @Override
        public void onAdOpened() {
            LogUtil.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            LogUtil.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            postAdCloseMessage();
        }

        @Override
        public void onAdClicked() {
            postAdClickedMessage();
        }

        @Override
        public void onAdImpression() {
            postAdShownMessage();
        }
    };

    private InterstitialAd interstitialAd;


    public AdMobInterstitialAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mAdUnit.mAdUnitId);
        interstitialAd.setAdListener(listener);
    }

    @Override
    protected void loadAdImpl() {
        interstitialAd.loadAd(AdMobHelper.getAdRequest());
    }

    @Override
    protected void showImpl() {
        interstitialAd.show();
    }

    @Override
    protected void destroyImpl() {

    }
}
