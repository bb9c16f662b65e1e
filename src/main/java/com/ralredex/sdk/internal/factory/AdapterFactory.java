/*
 * Maps mediation ids to adapter classes for each ad format and builds adapters from them by
 * reflection. Each static table is filled when AdapterFactory is first used: every listed class
 * name is looked up with Class.forName, and a class not bundled with the app is logged and left
 * out. createAdapter then finds the class by mediation id and calls the public constructor whose
 * parameter types the caller passes. It returns null on any failure, so the cores simply skip that
 * unit.
 */
package com.ralredex.sdk.internal.factory;

import android.util.SparseArray;

import com.ralredex.sdk.Mediation;
import com.ralredex.sdk.base.BannerAdAdapter;
import com.ralredex.sdk.base.InitAdapter;
import com.ralredex.sdk.base.InterstitialAdAdapter;
import com.ralredex.sdk.base.NativeAdsManagerAdapter;
import com.ralredex.sdk.base.RewardedVideoAdAdapter;
import com.ralredex.sdk.utils.LogUtil;

/**
 * Makes the banner, interstitial, rewarded video, native batch and init adapters the way
 * NativeAdFactory makes native ones: each table lists the adapter classes by name and mediation id,
 * and only the classes bundled with the app are found.
 */
public class AdapterFactory<T> {

    /**
     * A network that a format's table does not list makes createAdapter return null for that
     * network's units in that format.
     */
    public static final AdapterFactory<BannerAdAdapter> BANNER = new AdapterFactory<>(
            new AdapterInfo("com.ralredex.mediation.admob.banner.AdMobBannerAdAdapter", Mediation.ADMOB),
            new AdapterInfo("com.ralredex.mediation.facebook.banner.FacebookBannerAdAdapter", Mediation.FACEBOOK),
            new AdapterInfo("com.ralredex.mediation.applovin.banner.AppLovinBannerAdAdapter", Mediation.APPLOVIN),
            new AdapterInfo("com.ralredex.mediation.mopub.banner.MoPubBannerAdAdapter", Mediation.MOPUB));

    public static final AdapterFactory<InterstitialAdAdapter> INTERSTITIAL = new AdapterFactory<>(
            new AdapterInfo("com.ralredex.mediation.admob.interstitial.AdMobInterstitialAdAdapter", Mediation.ADMOB),
            new AdapterInfo("com.ralredex.mediation.facebook.interstitial.FacebookInterstitialAdAdapter", Mediation.FACEBOOK),
            new AdapterInfo("com.ralredex.mediation.applovin.interstitial.AppLovinInterstitialAdAdapter", Mediation.APPLOVIN),
            new AdapterInfo("com.ralredex.mediation.unity.interstitial.UnityInterstitialAdAdapter", Mediation.UNITY),
            new AdapterInfo("com.ralredex.mediation.mopub.interstitial.MoPubInterstitialAdAdapter", Mediation.MOPUB));

    public static final AdapterFactory<RewardedVideoAdAdapter> REWARDED_VIDEO = new AdapterFactory<>(
            new AdapterInfo("com.ralredex.mediation.admob.rewardedvideo.AdMobRewardedVideoAdAdapter", Mediation.ADMOB),
            new AdapterInfo("com.ralredex.mediation.facebook.rewardedvideo.FacebookRewardedVideoAdAdapter", Mediation.FACEBOOK),
            new AdapterInfo("com.ralredex.mediation.applovin.rewardedvideo.AppLovinRewardedVideoAdAdapter", Mediation.APPLOVIN),
            new AdapterInfo("com.ralredex.mediation.unity.rewardedvideo.UnityRewardedVideoAdAdapter", Mediation.UNITY),
            new AdapterInfo("com.ralredex.mediation.mopub.rewardedvideo.MoPubRewardedVideoAdAdapter", Mediation.MOPUB));

    /**
     * Only two mediations have batch native adapters, so NativeAdCore2 skips units of any other
     * mediation.
     */
    public static final AdapterFactory<NativeAdsManagerAdapter> NATIVE_ADS_MANAGER = new AdapterFactory<>(
            new AdapterInfo("com.ralredex.mediation.facebook.nativead.FacebookNativeAdsManagerAdapter", Mediation.FACEBOOK),
            new AdapterInfo("com.ralredex.mediation.applovin.nativead.AppLovinNativeAdsManagerAdapter", Mediation.APPLOVIN));

    public static final AdapterFactory<InitAdapter> INIT = new AdapterFactory<>(
            new AdapterInfo("com.ralredex.mediation.admob.init.AdMobInitAdapter", Mediation.ADMOB),
            new AdapterInfo("com.ralredex.mediation.applovin.init.AppLovinInitAdapter", Mediation.APPLOVIN),
            new AdapterInfo("com.ralredex.mediation.unity.init.UnityInitAdapter", Mediation.UNITY),
            new AdapterInfo("com.ralredex.mediation.mopub.init.MoPubInitAdapter", Mediation.MOPUB));

    /**
     * Keyed by mediation id; a second entry with the same id would replace the first, and an id
     * with no bundled class has no entry.
     */
    private final SparseArray<Class<?>> adapterClasses = new SparseArray<>();

    private AdapterFactory(AdapterInfo... adapterInfos) {
        for (AdapterInfo adapterInfo : adapterInfos) {
            try {
                // A missing class throws ClassNotFoundException, which is caught here, so one
                // absent network never stops the rest of the table from loading.
                adapterClasses.put(adapterInfo.mediationId, Class.forName(adapterInfo.className));
            } catch (Exception e) {
                LogUtil.d("AdapterFactory", adapterInfo.getName() + " load fail.");
            }
        }
    }

    /**
     * Builds the adapter of the mediation with the constructor that takes args, or returns null
     * when the mediation has no adapter here or the construction fails.
     */
    @SuppressWarnings("unchecked")
    public T createAdapter(int mediationId, Class<?>[] argTypes, Object... args) {
        // get returns null for an id that has no bundled class.
        Class<?> clazz = adapterClasses.get(mediationId);
        if (clazz != null) {
            try {
                // argTypes must match the constructor's declared parameter types exactly, because
                // getConstructor neither widens nor boxes them. The cast is unchecked, so a class
                // of the wrong type fails only where the caller uses the result.
                return (T) clazz.getConstructor(argTypes).newInstance(args);
            } catch (Exception e) {
                // Every reflection failure ends here and yields null, including an exception
                // thrown by the constructor itself.
                LogUtil.d("AdapterFactory", "failed to create adapter for mediation " + mediationId + ", error is :" + e);
            }
        }
        return null;
    }
}
