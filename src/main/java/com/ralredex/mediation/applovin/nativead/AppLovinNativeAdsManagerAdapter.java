/*
 * Loads mCount AppLovin native ads in one request and wraps each one in an AppLovinNativeAdAdapter
 * that shares this manager's context, ad unit and status. A non-empty result replaces the previous
 * list before the load is posted. A null or empty result is reported as no fill and keeps the old
 * list, and an AppLovin failure is mapped through AppLovinHelper.
 */
package com.ralredex.mediation.applovin.nativead;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.ralredex.mediation.applovin.init.AppLovinHelper;
import com.ralredex.sdk.AdError;
import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.base.NativeAdsManagerAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdsManagerAdapter extends NativeAdsManagerAdapter {

    private List<NativeAdAdapter> ads = new ArrayList<>();

    public AppLovinNativeAdsManagerAdapter(Context context, AdUnit adUnit, int count) {
        super(context, adUnit, count);
    }

    @Override
    protected void loadAdImpl() {
        AppLovinHelper.setGdprConsent(mContext);
        AppLovinSdk.getInstance(mContext).getNativeAdService().loadNativeAds(mCount, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List<AppLovinNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Clearing first means ads from an earlier load are dropped, not accumulated;
                    // the list may hold fewer than mCount adapters if AppLovin returns fewer.
                    ads.clear();
                    for (AppLovinNativeAd nativeAd : list) {
                        ads.add(new AppLovinNativeAdAdapter(mContext, mAdUnit, mStatus, nativeAd));
                    }
                    postAdLoadedMessage();
                } else {
                    postAdLoadFailedMessage(new AdError(AdError.ERROR_CODE_NO_FILL));
                }
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                postAdLoadFailedMessage(AppLovinHelper.getAdError(errorCode));
            }
        });
    }

    @Override
    public List<NativeAdAdapter> getAds() {
        // The internal list itself is returned, not a copy, so a later successful load changes
        // what callers hold.
        return ads;
    }

    @Override
    protected void destroyImpl() {

    }
}
