package com.ralredex.mediation.applovin.interstitial;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.d;
import com.applovin.c.a_2;
import com.applovin.c.b;
import com.applovin.c.c;
import com.applovin.c.j;
import com.applovin.c.p;
import com.ralredex.mediation.applovin.init.AppLovinHelper;
import com.ralredex.sdk.base.InterstitialAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

public class AppLovinInterstitialAdAdapter extends InterstitialAdAdapter {

    private d interstitialAd;
    private a_2 ad;

    public AppLovinInterstitialAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        // The display, click and video listeners are attached once and reused for every load and
        // show.
        interstitialAd = AppLovinInterstitialAd.a(p.c(mContext), mContext);

        interstitialAd.a(new c() {
            @Override
            public void adDisplayed(a_2 shownAd) {
                postAdShownMessage();
            }

            @Override
            public void adHidden(a_2 hiddenAd) {
                postAdCloseMessage();
            }
        });

        interstitialAd.a(new b() {
            @Override
            public void adClicked(a_2 clickedAd) {
                postAdClickedMessage();
            }
        });

        interstitialAd.a(new j() {
            @Override
            public void videoPlaybackBegan(a_2 playedAd) {

            }

            @Override
            public void videoPlaybackEnded(a_2 playedAd, double percentViewed, boolean fullyWatched) {

            }
        });
    }

    @Override
    protected void loadAdImpl() {
        AppLovinHelper.setGdprConsent(mContext);
        // Consent is set before the request. The received ad is stored so showImpl can show that
        // exact ad.
        p.c(mContext).P().a(mAdUnit.mAdUnitId, new com.applovin.c.d() {
            @Override
            public void adReceived(a_2 receivedAd) {
                AppLovinInterstitialAdAdapter.this.ad = receivedAd;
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
        // Ready only when the base state and interstitialAd.b() both agree.
        return super.isReady() && interstitialAd.b();
    }

    @Override
    protected void showImpl() {
        interstitialAd.a(ad);
    }

    @Override
    protected void destroyImpl() {

    }

}
