/*
 * Builds native ad adapters by reflection, keyed by mediation id. instance returns one shared
 * factory. init must run before createAdapter, because loadAdapters fills the id-to-class map from
 * the fixed list of class names and skips any class that cannot be loaded. createAdapter then
 * looks up the class for an ad unit's mediation id and calls its (Context, AdUnit) constructor. It
 * returns null when no class is registered or when construction fails.
 */
package com.ralredex.sdk.internal.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.ralredex.sdk.Mediation;
import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

import java.lang.reflect.Constructor;

public class NativeAdFactory {

    // adapter class name and mediation id
    private final AdapterInfo[] adapterInfos = new AdapterInfo[]{
            new AdapterInfo("com.ralredex.mediation.admob.nativead.AdMobNativeAdAdapter", Mediation.ADMOB),
            new AdapterInfo("com.ralredex.mediation.altamob.nativead.AltaNativeAdAdapter", Mediation.ALTAMOB),
            new AdapterInfo("com.ralredex.mediation.applovin.nativead.AppLovinNativeAdAdapter", Mediation.APPLOVIN),
            new AdapterInfo("com.ralredex.mediation.appNext.nativead.AppNNativeAdAdapter", Mediation.APP_NEXT),
            new AdapterInfo("com.ralredex.mediation.batmobi.nativead.BatNativeAdAdapter", Mediation.BATMOBI),
            new AdapterInfo("com.ralredex.mediation.batmobiChargeLock.nativead.BatChargeLockNativeAdAdapter", Mediation.BATMOBI_CHARGE_LOCK),
            new AdapterInfo("com.ralredex.mediation.bmob.nativead.BMobNativeAdAdapter", Mediation.BMOB),
            new AdapterInfo("com.ralredex.mediation.duappsCommon.nativead.DuNativeAdAdapter", Mediation.DU_APPS_CW),
            new AdapterInfo("com.ralredex.mediation.duappsCommon.nativead.DuNativeAdAdapter", Mediation.DU_APPS_HW),
            new AdapterInfo("com.ralredex.mediation.facebook.nativead.FacebookNativeAdAdapter", Mediation.FACEBOOK),
            new AdapterInfo("com.ralredex.mediation.kaff.nativead.KaffNativeAdAdapter", Mediation.KAFF),
            new AdapterInfo("com.ralredex.mediation.koala.nativead.KoaNativeAdAdapter", Mediation.KOALA),
            new AdapterInfo("com.ralredex.mediation.mobvista.nativead.MobVNativeAdAdapter", Mediation.MOBVISTA),
            new AdapterInfo("com.ralredex.mediation.mopub.nativead.MoPubNativeAdAdapter", Mediation.MOPUB),
            new AdapterInfo("com.ralredex.mediation.startApp.nativead.StartANativeAdAdapter", Mediation.START_APP),
            new AdapterInfo("com.ralredex.mediation.ralredex.nativead.RalreDexNativeAdAdapter", Mediation.RALREDEX)
    };

    /**
     * volatile lets other threads see the fully built instance under the double-checked locking
     * below, so the lock is taken only while the field is still null.
     */
    private static volatile NativeAdFactory sInstance;

    public static NativeAdFactory instance() {
        if (sInstance == null) {
            synchronized (NativeAdFactory.class) {
                if (sInstance == null) {
                    sInstance = new NativeAdFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Filled only by loadAdapters, so it stays empty until init runs, and every lookup returns
     * null before then. A repeated id replaces the earlier class.
     */
    private SparseArray<Class<? extends NativeAdAdapter>> adapterClasses = new SparseArray<>();

    private NativeAdFactory() {
    }

    public void init() {
        loadAdapters();
    }

    private void loadAdapters() {
        LogUtil.d("NativeAdFactory", "loadAdapters()");
        for (AdapterInfo adapterInfo : adapterInfos) {
            // A class missing from the classpath throws here and is only logged, so its id stays
            // unregistered and the loop moves on to the next entry.
            try {
                Class clazz = Class.forName(adapterInfo.className);
                adapterClasses.put(adapterInfo.mediationId, clazz);
                LogUtil.d("NativeAdFactory", adapterInfo.getName() + " load success.");
            } catch (Exception e) {
                LogUtil.d("NativeAdFactory", adapterInfo.getName() + " load fail.");
            }
        }
    }

    public NativeAdAdapter createAdapter(@NonNull Context context, @NonNull AdUnit adUnit) {
        Class clazz = adapterClasses.get(adUnit.mMediationId);
        if (clazz != null) {
            try {
                // The adapter needs a public constructor taking exactly Context and AdUnit, since
                // getConstructor finds only public ones. The application context is passed in
                // place of the caller's.
                Constructor constructor = clazz.getConstructor(Context.class, AdUnit.class);
                return (NativeAdAdapter) constructor.newInstance(context.getApplicationContext(), adUnit);
            } catch (Exception e) {
                LogUtil.d("NativeAdFactory", "failed to load NativeAdAdapter with type:" + adUnit.getMediationName() + ", error is :" + e.getMessage());
            }
        }
        return null;
    }
}
