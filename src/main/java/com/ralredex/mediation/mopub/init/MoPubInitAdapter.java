/*
 * Starts the MoPub SDK, using adNetworkId as the ad unit id of the SdkConfiguration. It attaches
 * mediation settings for the Google Play Services banner, interstitial, rewarded and native
 * adapters, and all four share one extras bundle. Initialization completion is only logged. The
 * MoPub ad adapters check MoPub.isSdkInitialized before loading. deInit does nothing.
 */
package com.ralredex.mediation.mopub.init;

import android.content.Context;
import android.os.Bundle;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.mopub.mobileads.GooglePlayServicesInterstitial;
import com.mopub.mobileads.GooglePlayServicesRewardedVideo;
import com.mopub.nativeads.GooglePlayServicesNative;
import com.ralredex.sdk.base.InitAdapter;
import com.ralredex.sdk.internal.SdkCore;
import com.ralredex.sdk.utils.LogUtil;

public class MoPubInitAdapter extends InitAdapter {

  @Override public void init(Context context, String adNetworkId) {
    super.init(context, adNetworkId);
    Bundle npaBundle = new Bundle();
    // Consent is read once, here. With no consent the bundle carries npa=1; otherwise it stays
    // empty. Later changes reach MoPub only through MoPubHelper.updateConsent.
    if (!SdkCore.getInstance().getGdprConsent()) {
      npaBundle.putString("npa", "1");
    }

    // All four settings objects receive the same bundle instance.
    SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adNetworkId).withMediationSettings(
            new GooglePlayServicesBanner.GooglePlayServicesMediationSettings(npaBundle),
            new GooglePlayServicesInterstitial.GooglePlayServicesMediationSettings(npaBundle),
            new GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings(npaBundle),
            new GooglePlayServicesNative.GooglePlayServicesMediationSettings(npaBundle))
            .build();

    MoPub.initializeSdk(context, sdkConfiguration, initSdkListener());
  }

  private SdkInitializationListener initSdkListener() {
    return new SdkInitializationListener() {
      @Override public void onInitializationFinished() {
        LogUtil.d(TAG, "onInitializationFinished");
      }
    };
  }

  @Override public void deInit() {

  }
}
