/*
 * Runs the shared waterfall with native adapters and hands out the ready ones: getAd returns the
 * highest-priority one, and getAdList returns every ready one in priority order, or an empty list
 * when none is ready.
 */
package com.ralredex.sdk.internal.adcore;

import android.content.Context;

import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.internal.factory.NativeAdFactory;

import java.util.ArrayList;

public class NativeAdCore extends AdCore<NativeAdAdapter> {

    public NativeAdCore(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected NativeAdAdapter createAdapter(AdUnit adUnit) {
        // Unlike the other cores, creation goes through NativeAdFactory with the context and the
        // unit instead of through AdapterFactory's tables.
        return NativeAdFactory.instance().createAdapter(mContext, adUnit);
    }

    public NativeAdAdapter getAd() {
        return getReadyAdapter();
    }

    /**
     * Every ready adapter, highest priority first.
     */
    public ArrayList<NativeAdAdapter> getAdList() {
        ArrayList<NativeAdAdapter> adList = new ArrayList<>();
        for (NativeAdAdapter adapter : mAdapters) {
            if (adapter.isReady()) {
                adList.add(adapter);
            }
        }
        return adList;
    }
}
