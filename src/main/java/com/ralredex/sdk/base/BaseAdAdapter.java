/*
 * Defines the contract every ad adapter implements: listener, load, readiness, status and destroy.
 * It also gives subclasses reportAdCallShow, which sends two statistics reports when a show is
 * requested.
 */
package com.ralredex.sdk.base;

import android.content.Context;

import com.ralredex.sdk.Mediation;
import com.ralredex.sdk.internal.AdType;
import com.ralredex.sdk.internal.InnerAdListener;
import com.ralredex.sdk.internal.adconfig.AdConfigManager;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.statistics.StatImpl;

public abstract class BaseAdAdapter {
    public abstract void setAdListener(InnerAdListener listener);

    public abstract boolean loadAd();

    public abstract boolean canLoad();

    public abstract boolean isReady();

    public abstract AdapterStatus getStatus();

    public abstract void destroy();

    /**
     * Resolves the mediation name from the unit's id and the placement id from the current ad
     * config, then reports once with a null final argument and once for LTV with the ad unit id.
     */
    protected void reportAdCallShow(Context context, AdUnit adUnit) {
        String mediationName = Mediation.getMediationName(adUnit.mMediationId);
        StatImpl.getInstance().reportAdCallShow(context, AdConfigManager.getInstance().getAdConfig().getPlacementId(adUnit), mediationName, AdType.getTypeName(adUnit.mAdType), null);
        StatImpl.getInstance().reportAdCallShowForLTV(context, mediationName, adUnit.mAdUnitId);
    }
}
