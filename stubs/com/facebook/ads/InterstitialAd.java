// Stand-in for the Facebook Audience Network SDK (not the real SDK): an interstitial (see
// FullScreenAd). Showing reports onInterstitialDisplayed and onLoggingImpression, dismissing
// reports onInterstitialDismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void onShown() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
    }

    @Override
    void onDismissed() {
        listener.onInterstitialDismissed(this);
    }
}
