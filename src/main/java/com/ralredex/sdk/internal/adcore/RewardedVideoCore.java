/*
 * Runs the shared waterfall with rewarded video adapters and shows a ready one, either the
 * highest-priority unit or the highest-priority unit among chosen mediation ids. Reward data can
 * be set before or after loading, because it is stored and handed both to adapters already built
 * and to those built later.
 */
package com.ralredex.sdk.internal.adcore;

import android.content.Context;

import com.ralredex.sdk.RewardedVideoAd;
import com.ralredex.sdk.base.RewardedVideoAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.internal.factory.AdapterFactory;

public class RewardedVideoCore extends AdCore<RewardedVideoAdAdapter> {
    private RewardedVideoAd.RewardInData mRewardData;

    public RewardedVideoCore(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected RewardedVideoAdAdapter createAdapter(AdUnit adUnit) {
        RewardedVideoAdAdapter adapter = AdapterFactory.REWARDED_VIDEO.createAdapter(adUnit.mMediationId,
                new Class<?>[]{Context.class, AdUnit.class}, mContext, adUnit);
        // Adapters are built on the first load, which is often after setRewardData, so the stored
        // data is handed over here.
        if (adapter != null && mRewardData != null) {
            adapter.setRewardData(mRewardData);
        }
        return adapter;
    }

    public void setRewardData(RewardedVideoAd.RewardInData data) {
        mRewardData = data;
        for (RewardedVideoAdAdapter adapter : mAdapters) {
            adapter.setRewardData(data);
        }
    }

    public void show() {
        RewardedVideoAdAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            adapter.show();
        }
    }

    /**
     * Shows the highest-priority ready unit among those whose mediation id is listed.
     */
    public void show(int... sourceTypes) {
        // The outer loop runs in priority order, so the order of sourceTypes has no effect: with
        // units of ids a then b, show(b, a) shows the unit with id a if it is ready. Nothing is
        // shown when no listed unit is ready.
        for (int i = 0; i < mAdapters.size(); i++) {
            for (int sourceType : sourceTypes) {
                if (mAdUnits.get(i).mMediationId == sourceType && mAdapters.get(i).isReady()) {
                    mAdapters.get(i).show();
                    return;
                }
            }
        }
    }
}
