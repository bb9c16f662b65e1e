/*
 * Adapts Unity Ads to the rewarded video adapter base class. It registers a per-instance listener
 * with UnityInitAdapter on construction and removes it on destroy. Callbacks are matched on
 * placement id equal to the ad unit id. Loading only checks whether Unity already has the
 * placement ready and otherwise relies on the ready callback. A reward follows the close only when
 * Unity reports the video as completed.
 */
package com.ralredex.mediation.unity.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.ralredex.mediation.unity.init.UnityHelper;
import com.ralredex.mediation.unity.init.UnityInitAdapter;
import com.ralredex.sdk.base.RewardedVideoAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

public class UnityRewardedVideoAdAdapter extends RewardedVideoAdAdapter {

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
                postAdCloseMessage();
                // The close is posted before the reward. A SKIPPED or ERROR finish closes the ad
                // without any reward.
                if (result == UnityAds.FinishState.COMPLETED) {
                    // The reward item is null, so no label or amount reaches the listener.
                    postRewardedMessage(null);
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // The error is not tied to a placement, so this adapter reports a load failure even
            // when another placement caused it.
            postAdLoadFailedMessage(UnityHelper.getAdError(error));
        }
    };


    public UnityRewardedVideoAdAdapter(Context context, AdUnit adUnit) {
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
        // Nothing is requested from Unity here. A placement that is not ready yet is reported
        // later by onUnityAdsReady.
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
        // The cast to Activity requires the constructor's context to be one; any other context
        // fails here with ClassCastException.
        UnityAds.show((Activity) mContext, mAdUnit.mAdUnitId);
    }

    @Override
    protected void destroyImpl() {
        UnityInitAdapter.unRegisterListener(listener);
    }
}
