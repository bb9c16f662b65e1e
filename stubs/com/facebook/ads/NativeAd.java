// Stand-in for the Facebook Audience Network SDK (not the real SDK): a native ad (see NativeAdBase).
// Registering puts the cover image in the MediaView and the icon in the AdIconView.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        if (mediaView != null) {
            mediaView.setImageDrawable(getAdCoverImage().drawable);
        }
        if (adIconView != null) {
            adIconView.setImageDrawable(getAdIcon().drawable);
        }
        register(view, clickableViews);
    }
}
