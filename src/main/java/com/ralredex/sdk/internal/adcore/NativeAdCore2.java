/*
 * Runs the shared waterfall with batch adapters that each load up to mAdCount native ads; getAds
 * wraps the ads of the first ready batch as NativeAd.Ad objects for the app.
 */
package com.ralredex.sdk.internal.adcore;

import android.content.Context;

import com.ralredex.sdk.NativeAd;
import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.base.NativeAdsManagerAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.internal.factory.AdapterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of native ads from the highest-priority unit that fills.
 */
public class NativeAdCore2 extends AdCore<NativeAdsManagerAdapter> {
    private final int mAdCount;

    public NativeAdCore2(Context context, String placementId, int adCount) {
        super(context, placementId);
        mAdCount = adCount;
    }

    @Override
    protected NativeAdsManagerAdapter createAdapter(AdUnit adUnit) {
        // The count is passed as a plain int, so the adapter needs a public constructor of exactly
        // (Context, AdUnit, int); otherwise the factory returns null and the unit is left out.
        return AdapterFactory.NATIVE_ADS_MANAGER.createAdapter(adUnit.mMediationId,
                new Class<?>[]{Context.class, AdUnit.class, int.class}, mContext, adUnit, mAdCount);
    }

    public void loadAds() {
        loadAd();
    }

    public boolean isLoaded() {
        return isReady();
    }

    public List<NativeAd.Ad> getAds() {
        List<NativeAd.Ad> ads = new ArrayList<>();
        // Returns an empty list, never null, when no batch is ready; each call builds new wrappers
        // and sets a new listener on every ad.
        NativeAdsManagerAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            for (NativeAdAdapter nativeAdAdapter : adapter.getAds()) {
                // A network whose batch ads report their own impression and click reports them here.
                nativeAdAdapter.setAdListener(new UnitListener(adapter));
                ads.add(new NativeAd.Ad(nativeAdAdapter));
            }
        }
        return ads;
    }
}
