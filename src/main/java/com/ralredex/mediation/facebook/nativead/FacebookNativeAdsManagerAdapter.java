/*
 * Loads several Facebook native ads in one request through a NativeAdsManager and exposes each one
 * as a FacebookNativeAdAdapter. When loading succeeds, the listener drains the manager's ads into
 * a list and gives each ad its own listener, whose impression, click and error events are posted
 * through this adapter. Each child is built with the manager constructor and shares this adapter's
 * mStatus. Readiness needs the base state plus at least one ready child, and getAds returns the
 * live list, which each successful load clears and refills.
 */
package com.ralredex.mediation.facebook.nativead;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.ralredex.mediation.facebook.init.FacebookHelper;
import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.base.NativeAdsManagerAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdsManagerAdapter extends NativeAdsManagerAdapter {

    private NativeAdsManager nativeAdsManager;
    /**
     * getAds returns this list itself, so callers holding it see it cleared and refilled on a
     * later successful load.
     */
    private List<NativeAdAdapter> nativeAdAdapters;

    public FacebookNativeAdsManagerAdapter(@NonNull Context context, @NonNull AdUnit adUnit, int count) {
        super(context, adUnit, count);

        FacebookHelper.setTestDevice();

        this.nativeAdsManager = new NativeAdsManager(context, mAdUnit.mAdUnitId, count);
        this.nativeAdsManager.setListener(listener);
        this.nativeAdAdapters = new ArrayList<>();
    }

    @Override
    protected void loadAdImpl() {
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public boolean isReady() {
        // Ready when at least one loaded native ad is ready
        boolean nativeAdAdapterReady = false;

        // When the base is not ready the children are never checked and the result is false.
        if (super.isReady()) {
            for (NativeAdAdapter nativeAdAdapter : nativeAdAdapters) {
                if (nativeAdAdapter.isReady()) {
                    nativeAdAdapterReady = true;
                    break;
                }
            }
        }

        return super.isReady() && nativeAdAdapterReady;
    }

    @Override
    public List<NativeAdAdapter> getAds() {
        return nativeAdAdapters;
    }

    /**
     * Nothing is destroyed here, and the children were built as manager-owned, so their
     * destroyImpl skips destroying the Facebook ads too.
     */
    @Override
    protected void destroyImpl() {

    }

    private NativeAdsManager.Listener listener = new NativeAdsManager.Listener() {

        @Override
        public void onAdsLoaded() {
            // Drops the previous batch before refilling, so the list only ever holds one load's
            // ads.
            nativeAdAdapters.clear();

            NativeAd nativeAd;
            // Takes ads until the manager returns null or mCount is reached; with a count of 3,
            // five available ads give 3 adapters, while two ads followed by null give 2. The check
            // comes after each pass, so a count of 0 still yields one adapter if an ad is
            // available.
            do {
                nativeAd = nativeAdsManager.nextNativeAd();
                if (nativeAd != null) {

                    nativeAd.setAdListener(new NativeAdListener() {

                        @Override
                        public void onMediaDownloaded(Ad ad) {
                            LogUtil.d(TAG, "onMediaDownloaded");
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            postAdShownMessage();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            postAdClickedMessage();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            postAdLoadFailedMessage(FacebookHelper.getAdError(adError));
                        }
                    });

                    // Passing mStatus makes each child share this adapter's status instead of
                    // keeping its own.
                    nativeAdAdapters.add(new FacebookNativeAdAdapter(mContext, mAdUnit, mStatus, nativeAd));
                }

            } while (nativeAd != null && nativeAdAdapters.size() < mCount);

            // One loaded message covers the batch; if the manager handed out no ads, the load is
            // reported as an internal error instead.
            if (!nativeAdAdapters.isEmpty()) {
                postAdLoadedMessage();
            } else {
                postAdLoadFailedMessage(new com.ralredex.sdk.AdError(com.ralredex.sdk.AdError.ERROR_CODE_INTERNAL_ERROR));
            }
        }

        @Override
        public void onAdError(AdError adError) {
            // A failure of the manager's own request is mapped like any other Facebook error.
            postAdLoadFailedMessage(FacebookHelper.getAdError(adError));
        }
    };
}
