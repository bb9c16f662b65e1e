/*
 * Runs AppLovin interstitials in two steps. loadAdImpl asks the AppLovin ad service for the next
 * ad of the zone named by the ad unit id and keeps it in the ad field, and showImpl renders that
 * stored ad through a dialog created once in the constructor. Display and click callbacks arrive
 * on the dialog and load results on the load listener, all forwarded to the base class. Readiness
 * also requires the dialog to report an ad ready.
 */
package com.ralredex.mediation.applovin.interstitial;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.ralredex.mediation.applovin.init.AppLovinHelper;
import com.ralredex.sdk.base.InterstitialAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

public class AppLovinInterstitialAdAdapter extends InterstitialAdAdapter {

    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Set only by a successful load and replaced by each later one; it is null until then, and
     * showImpl passes it as it is.
     */
    private AppLovinAd ad;

    public AppLovinInterstitialAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        // One dialog per adapter, reused for every show.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mContext), mContext);

        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd shownAd) {
                postAdShownMessage();
            }

            @Override
            public void adHidden(AppLovinAd hiddenAd) {
                postAdCloseMessage();
            }
        });

        interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd clickedAd) {
                postAdClickedMessage();
            }
        });

        // Video playback callbacks are accepted but not reported to the base class.
        interstitialAd.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd playedAd) {

            }

            @Override
            public void videoPlaybackEnded(AppLovinAd playedAd, double percentViewed, boolean fullyWatched) {

            }
        });
    }

    @Override
    protected void loadAdImpl() {
        AppLovinHelper.setGdprConsent(mContext);
        // The load goes through the ad service, not the dialog, so its listener is passed here
        // instead of being set in the constructor.
        AppLovinSdk.getInstance(mContext).getAdService().loadNextAdForZoneId(mAdUnit.mAdUnitId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd receivedAd) {
                ad = receivedAd;
                postAdLoadedMessage();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                postAdLoadFailedMessage(AppLovinHelper.getAdError(errorCode));
            }
        });
    }

    @Override
    public boolean isReady() {
        // Ready only when the base state and interstitialAd.isAdReadyToDisplay() both agree.
        return super.isReady() && interstitialAd.isAdReadyToDisplay();
    }

    @Override
    protected void showImpl() {
        // Renders the ad kept by the last successful load.
        interstitialAd.showAndRender(ad);
    }

    @Override
    protected void destroyImpl() {

    }

}
