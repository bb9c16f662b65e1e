/*
 * Wraps a Facebook Audience Network AdView as a banner adapter. The constructor registers the test
 * devices, builds the AdView with the ad unit id and a size mapped from the ad unit, and attaches
 * one listener. loadAdImpl starts the load, and the listener turns load, impression, click and
 * error callbacks into posted messages. getAdView hands out that same view for placement, and
 * destroyImpl destroys it.
 */
package com.ralredex.mediation.facebook.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralredex.mediation.facebook.init.FacebookHelper;
import com.ralredex.sdk.base.BannerAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.internal.adcore.BannerAdSize;

public class FacebookBannerAdAdapter extends BannerAdAdapter{

    private AdView adView;

    public FacebookBannerAdAdapter(@NonNull Context context, @NonNull AdUnit adUnit) {
        super(context, adUnit);

        // Registration is repeated for every banner adapter constructed.
        FacebookHelper.setTestDevice();

        // adListener is already set here because field initializers run right after super()
        // returns, before the rest of the constructor body, whatever their place in the class.
        this.adView = new AdView(mContext, mAdUnit.mAdUnitId, getAdSize(adUnit));
        this.adView.setAdListener(adListener);
    }

    private AdSize getAdSize(AdUnit adUnit) {
        AdSize adSize;

        // An unrecognized size value falls to the default, so it loads as a height-50 banner just
        // like BANNER_HEIGHT_50.
        switch (adUnit.mBannerAdSize) {
            case BannerAdSize.BANNER_HEIGHT_50:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;

            case BannerAdSize.BANNER_HEIGHT_90:
                adSize = AdSize.BANNER_HEIGHT_90;
                break;

            case BannerAdSize.RECTANGLE_HEIGHT_250:
                adSize = AdSize.RECTANGLE_HEIGHT_250;
                break;

            default:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;
        }

        return adSize;
    }

    @Override
    protected void loadAdImpl() {
        adView.loadAd();
    }

    @Override
    public boolean isReady() {
        // A loaded ad that Facebook has since invalidated makes the adapter not ready.
        return super.isReady() && !adView.isAdInvalidated();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    protected void destroyImpl() {
        adView.destroy();
    }

    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded(Ad ad) {
            postAdLoadedMessage();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // For banners the impression log is what counts as the ad being shown.
            postAdShownMessage();
        }

        @Override
        public void onAdClicked(Ad ad) {
            postAdClickedMessage();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Every error is posted as a load failure, even one arriving after a successful load.
            postAdLoadFailedMessage(FacebookHelper.getAdError(adError));
        }
    };
}
