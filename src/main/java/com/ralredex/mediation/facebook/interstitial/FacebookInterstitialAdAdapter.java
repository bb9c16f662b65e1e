/*
 * Wraps a Facebook InterstitialAd as an interstitial adapter. The constructor registers the test
 * devices, creates the ad for the ad unit id and attaches one listener; load, show and destroy
 * pass straight to the Facebook ad. The listener turns load, display, click, dismiss and error
 * callbacks into posted messages, and isReady also rejects an ad Facebook has invalidated.
 */
package com.ralredex.mediation.facebook.interstitial;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ralredex.mediation.facebook.init.FacebookHelper;
import com.ralredex.sdk.base.InterstitialAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

public class FacebookInterstitialAdAdapter extends InterstitialAdAdapter {

    private InterstitialAd interstitialAd;

    public FacebookInterstitialAdAdapter(@NonNull Context context, @NonNull AdUnit adUnit) {
        super(context, adUnit);

        FacebookHelper.setTestDevice();

        this.interstitialAd = new InterstitialAd(context, mAdUnit.mAdUnitId);
        // The listener field is already initialized here, since field initializers run before the
        // rest of the constructor body.
        this.interstitialAd.setAdListener(adListener);
    }

    @Override
    protected void loadAdImpl() {
        interstitialAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // A loaded ad that has been invalidated is reported as not ready.
        return super.isReady() && !interstitialAd.isAdInvalidated();
    }

    @Override
    protected void showImpl() {
        interstitialAd.show();
    }

    @Override
    protected void destroyImpl() {
        interstitialAd.destroy();
    }

    private InterstitialAdListener adListener = new InterstitialAdListener() {

        @Override
        public void onAdLoaded(Ad ad) {
            postAdLoadedMessage();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Only logged; unlike the banner, the shown message comes from
            // onInterstitialDisplayed.
            LogUtil.d(TAG, "onLoggingImpression");
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            postAdShownMessage();
        }

        @Override
        public void onAdClicked(Ad ad) {
            postAdClickedMessage();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Dismissing the interstitial is what reports the close.
            postAdCloseMessage();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Any error is posted as a load failure, including one raised during show.
            postAdLoadFailedMessage(FacebookHelper.getAdError(adError));
        }
    };
}
