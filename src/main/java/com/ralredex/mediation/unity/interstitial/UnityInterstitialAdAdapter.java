/*
 * Adapts Unity Ads to the interstitial adapter base class. Each instance registers its own
 * listener with UnityInitAdapter in the constructor and removes it in destroyImpl. Callbacks are
 * filtered by comparing the placement id with the adapter's ad unit id. A load sends no request;
 * it reports success right away if Unity already has the placement ready, or otherwise when the
 * ready callback arrives.
 */
package com.ralredex.mediation.unity.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.ralredex.mediation.unity.init.UnityHelper;
import com.ralredex.mediation.unity.init.UnityInitAdapter;
import com.ralredex.sdk.base.InterstitialAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

public class UnityInterstitialAdAdapter extends InterstitialAdAdapter {
    private IUnityAdsListener listener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            if (isCurrentAdUnit(placementId)) {
                postAdLoadedMessage();
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            if (isCurrentAdUnit(placementId)) {
                postAdShownMessage();
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            if (isCurrentAdUnit(placementId)) {
                // The ad is closed for every finish state, whether it was completed, skipped or
                // ended in error.
                postAdCloseMessage();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // Unity errors carry no placement id, so every registered Unity adapter posts a load
            // failure for any error.
            postAdLoadFailedMessage(UnityHelper.getAdError(error));
        }
    };

    public UnityInterstitialAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        UnityInitAdapter.registerListener(listener);
    }

    private boolean isCurrentAdUnit(String adUnitId) {
        return !TextUtils.isEmpty(adUnitId) && adUnitId.equals(mAdUnit.mAdUnitId);
    }

    @Override
    public boolean canLoad() {
        return super.canLoad() && UnityHelper.canLoad(mAdUnit.mAdUnitId);
    }

    @Override
    protected void loadAdImpl() {
        // If the placement is not ready yet, nothing happens here, and the ready callback posts
        // the load later.
        if (UnityAds.isReady(mAdUnit.mAdUnitId)) {
            postAdLoadedMessage();
        }
    }

    @Override
    public boolean isReady() {
        return super.isReady() && UnityAds.isReady(mAdUnit.mAdUnitId);
    }

    @Override
    protected void showImpl() {
        // The context given to the constructor must be an Activity, or the cast throws
        // ClassCastException.
        UnityAds.show((Activity) mContext, mAdUnit.mAdUnitId);
    }

    @Override
    protected void destroyImpl() {
        UnityInitAdapter.unRegisterListener(listener);
    }
}
