/*
 * Builds interstitial adapters for the shared waterfall and shows the highest-priority ready one,
 * either at once or after a delay; nothing is shown when no unit is ready.
 */
package com.ralredex.sdk.internal.adcore;

import android.content.Context;

import com.ralredex.sdk.base.InterstitialAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.internal.factory.AdapterFactory;

public class InterstitialAdCore extends AdCore<InterstitialAdAdapter> {

    public InterstitialAdCore(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected InterstitialAdAdapter createAdapter(AdUnit adUnit) {
        return AdapterFactory.INTERSTITIAL.createAdapter(adUnit.mMediationId,
                new Class<?>[]{Context.class, AdUnit.class}, mContext, adUnit);
    }

    public void show() {
        InterstitialAdAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            adapter.show();
        }
    }

    /**
     * Shows the ad after time[0] milliseconds; with no time, at once.
     */
    public void show(int... time) {
        // The ready adapter is chosen when the delay ends, not now, so a unit that becomes ready
        // in the meantime can still be shown. A plain show() call resolves to the no-argument
        // overload, not this one.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, time.length > 0 ? time[0] : 0);
    }
}
