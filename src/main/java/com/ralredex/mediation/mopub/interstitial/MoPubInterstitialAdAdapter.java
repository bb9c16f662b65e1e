/*
 * Shows MoPub interstitials through the mediation layer. The constructor builds a
 * MoPubInterstitial for the unit id and attaches a listener. Loads are gated on the MoPub SDK
 * being initialized, and each load first refreshes GDPR consent. isReady requires both the base
 * state and MoPub's own readiness. The listener forwards loaded, failed, shown, clicked and
 * dismissed callbacks as the matching base-class messages.
 */
package com.ralredex.mediation.mopub.interstitial;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.ralredex.mediation.mopub.init.MoPubHelper;
import com.ralredex.sdk.base.InterstitialAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

public class MoPubInterstitialAdAdapter extends InterstitialAdAdapter {

  private MoPubInterstitial moPubInterstitial;

  public MoPubInterstitialAdAdapter(Context context, AdUnit adUnit) {
    super(context, adUnit);
    // The context must be an Activity; any other Context makes this cast throw ClassCastException.
    moPubInterstitial = new MoPubInterstitial((Activity) context, adUnit.mAdUnitId);
    // The listener field is declared lower down, but its initializer runs before the constructor
    // body, so it is non-null here.
    moPubInterstitial.setInterstitialAdListener(listener);
  }

  @Override public boolean canLoad() {
    // Returns false until MoPub.initializeSdk has completed.
    return super.canLoad() && MoPub.isSdkInitialized();
  }

  @Override public boolean isReady() {
    // Both checks must pass: the base adapter state, and MoPub reporting a loaded interstitial.
    return super.isReady() && moPubInterstitial.isReady();
  }

  @Override protected void loadAdImpl() {
    // Consent is refreshed before every request, so the current SDK consent flag applies.
    MoPubHelper.updateConsent();
    moPubInterstitial.load();
  }

  @Override protected void showImpl() {
    moPubInterstitial.show();
  }

  @Override protected void destroyImpl() {
    moPubInterstitial.destroy();
  }

  private MoPubInterstitial.InterstitialAdListener listener =
          new MoPubInterstitial.InterstitialAdListener() {
            @Override public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
              postAdLoadedMessage();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial,
                    MoPubErrorCode moPubErrorCode) {
              // MoPub error codes go through MoPubHelper to become the SDK's AdError codes.
              postAdLoadFailedMessage(MoPubHelper.getAdError(moPubErrorCode));
            }

            @Override public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
              postAdShownMessage();
            }

            @Override public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
              postAdClickedMessage();
            }

            @Override public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
              postAdCloseMessage();
            }
          };
}
