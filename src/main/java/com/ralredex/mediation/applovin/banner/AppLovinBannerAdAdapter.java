/*
 * Wraps an AppLovinAdView as a banner adapter. The constructor builds the view at the size chosen
 * from the ad unit, keyed by its ad unit id, and wires its load, display and click callbacks to
 * the base class's messages. loadAdImpl pushes the current GDPR consent to AppLovin before each
 * request, getAdView hands the same view to the caller for layout, and destroyImpl destroys it.
 */
package com.ralredex.mediation.applovin.banner;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.ralredex.mediation.applovin.init.AppLovinHelper;
import com.ralredex.sdk.base.BannerAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.internal.adcore.BannerAdSize;

public class AppLovinBannerAdAdapter extends BannerAdAdapter {

    private AppLovinAdView adView;

    public AppLovinBannerAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        // The view is created with mContext and the ad unit id, before any listener is attached.
        adView = new AppLovinAdView(resolveAdSize(), adUnit.mAdUnitId, mContext);
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                postAdLoadedMessage();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                postAdLoadFailedMessage(AppLovinHelper.getAdError(errorCode));
            }
        });
        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                postAdShownMessage();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                postAdCloseMessage();
            }
        });
        adView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                postAdClickedMessage();
            }
        });
    }

    /**
     * The default label sits with BANNER_320_50, so an unset or unrecognised size still yields a
     * standard banner instead of failing.
     */
    private AppLovinAdSize resolveAdSize() {
        // Size 3 maps to MREC. Size 1, and any value not listed, maps to BANNER.
        switch (mAdUnit.mBannerAdSize) {
            case BannerAdSize.BANNER_320_50:
            default:
                return AppLovinAdSize.BANNER;
            case BannerAdSize.MEDIUM_RECTANGLE_300_250:
                return AppLovinAdSize.MREC;
        }
    }

    @Override
    public View getAdView() {
        // The same view is returned on every call and exists from construction, so it can be
        // placed in a layout before any ad has loaded.
        return adView;
    }

    @Override
    protected void loadAdImpl() {
        // Consent is set before each load rather than once, so a change in SdkCore takes effect on
        // the next request.
        AppLovinHelper.setGdprConsent(mContext);
        adView.loadNextAd();
    }

    @Override
    protected void destroyImpl() {
        adView.destroy();
    }

}
