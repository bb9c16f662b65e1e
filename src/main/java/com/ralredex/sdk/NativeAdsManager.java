/*
 * Public facade for loading several native ads at once: the constructor builds a NativeAdCore2
 * with the ad count, and every method forwards unchanged to it, so listener, load, readiness,
 * results and teardown all live in that core.
 */
package com.ralredex.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralredex.sdk.internal.adcore.NativeAdCore2;

import java.util.List;

public class NativeAdsManager {

    private NativeAdCore2 mCore;

    public NativeAdsManager(@NonNull Context context, @NonNull String adUnitId, int adCount) {
        mCore = new NativeAdCore2(context, adUnitId, adCount);
    }

    public void setAdListener(AdListener listener) {
        mCore.setAdListener(listener);
    }

    public void loadAds() {
        mCore.loadAds();
    }

    public boolean isLoaded() {
        return mCore.isLoaded();
    }

    public List<NativeAd.Ad> getAds() {
        return mCore.getAds();
    }

    public void destroy() {
        mCore.destroy();
    }
}
