package com.ralredex.mediation.applovin.banner;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.c.a_2;
import com.applovin.c.b;
import com.applovin.c.c;
import com.applovin.c.d;
import com.applovin.c.g;
import com.ralredex.mediation.applovin.init.AppLovinHelper;
import com.ralredex.sdk.base.BannerAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

public class AppLovinBannerAdAdapter extends BannerAdAdapter {

    private AppLovinAdView adView;

    public AppLovinBannerAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        // The size is fixed when the view is created, so changing mBannerAdSize later has no
        // effect on this adapter.
        adView = new AppLovinAdView(resolveAdSize(), adUnit.mAdUnitId, mContext);
        // All listeners are attached once here and stay in place across repeated loads.
        adView.setAdLoadListener(new d() {
            @Override
            public void adReceived(a_2 ad) {
                postAdLoadedMessage();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                postAdLoadFailedMessage(AppLovinHelper.getAdError(errorCode));
            }
        });
        adView.setAdDisplayListener(new c() {
            @Override
            public void adDisplayed(a_2 ad) {
                postAdShownMessage();
            }

            @Override
            public void adHidden(a_2 ad) {
                postAdCloseMessage();
            }
        });
        adView.setAdClickListener(new b() {
            @Override
            public void adClicked(a_2 ad) {
                postAdClickedMessage();
            }
        });
    }

    private g resolveAdSize() {
        // Size 3 maps to g.d. Size 1, and any value not listed, maps to g.a.
        switch (mAdUnit.mBannerAdSize) {
            case 1:
            default:
                return g.a;
            case 3:
                return g.d;
        }
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    protected void loadAdImpl() {
        // Consent is pushed again before every request, so a change made between loads is picked
        // up.
        AppLovinHelper.setGdprConsent(mContext);
        adView.a();
    }

    @Override
    protected void destroyImpl() {
        adView.b();
    }

}
