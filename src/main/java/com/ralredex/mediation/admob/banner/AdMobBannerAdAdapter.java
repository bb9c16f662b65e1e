/*
 * Wraps a single AdView as a banner adapter for the mediation base class. The constructor builds
 * and configures the view once, loadAdImpl requests an ad into it, and the listener turns load,
 * impression, click, close and failure callbacks into the base class's post*Message calls. The
 * size is mapped from the ad unit at construction, so a different size needs a new adapter. The
 * resume, pause and destroyImpl calls forward to the same view that getAdView hands to the host
 * for placement.
 */
package com.ralredex.mediation.admob.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralredex.mediation.admob.init.AdMobHelper;
import com.ralredex.sdk.AdError;
import com.ralredex.sdk.base.BannerAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.internal.adcore.BannerAdSize;
import com.ralredex.sdk.utils.LogUtil;

public class AdMobBannerAdAdapter extends BannerAdAdapter {

    /**
     * Forwards ad view callbacks to the base class's messages. Field initializers run after
     * super() returns and before the constructor body, so this listener already exists when the
     * constructor attaches it to the view.
     */
    private AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            postAdLoadedMessage();
        }

        @Override
        public void onAdImpression() {
            postAdShownMessage();
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClicked() {
            postAdClickedMessage();
        }

        @Override
        public void onAdLeftApplication() {
            LogUtil.d(TAG, "onAdLeftApplication()");
        }

        @Override
        public void onAdClosed() {
            postAdCloseMessage();
        }

        @Override
        public void onAdFailedToLoad(int error) {
            // The numeric error code is wrapped unchanged in AdError.
            postAdLoadFailedMessage(new AdError(error));
        }
    };
    private AdView adView;


    public AdMobBannerAdAdapter(@NonNull Context context, @NonNull AdUnit adUnit) {
        super(context, adUnit);

        adView = new AdView(mContext);
        adView.setAdUnitId(adUnit.mAdUnitId);
        adView.setAdSize(getAdSize(adUnit));
        adView.setAdListener(listener);
    }

    /**
     * Maps the unit's size constant to the matching fixed size. Any value without a case, such as
     * an unrecognised constant, falls back to the 320x50 banner.
     */
    private AdSize getAdSize(AdUnit unit) {
        AdSize adSize;
        switch (unit.mBannerAdSize) {
            case BannerAdSize.BANNER_320_50:
                adSize = AdSize.BANNER;
                break;
            case BannerAdSize.LARGE_BANNER_320_100:
                adSize = AdSize.LARGE_BANNER;
                break;
            case BannerAdSize.MEDIUM_RECTANGLE_300_250:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case BannerAdSize.FULL_BANNER_468_60:
                adSize = AdSize.FULL_BANNER;
                break;
            case BannerAdSize.LEADERBOARD_728_90:
                adSize = AdSize.LEADERBOARD;
                break;
            case BannerAdSize.SMART_BANNER:
                adSize = AdSize.SMART_BANNER;
                break;
            default:
                adSize = AdSize.BANNER;
                break;
        }
        return adSize;
    }

    @Override
    protected void loadAdImpl() {
        adView.loadAd(AdMobHelper.getAdRequest());
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    protected int getSmartBannerHeight() {
        // The pixel height depends on the screen behind mContext, so the value differs between
        // devices.
        return AdSize.SMART_BANNER.getHeightInPixels(mContext);
    }

    @Override
    protected void resume() {
        super.resume();
        adView.resume();
    }

    @Override
    protected void pause() {
        super.pause();
        adView.pause();
    }

    @Override
    protected void destroyImpl() {
        adView.destroy();
    }
}
