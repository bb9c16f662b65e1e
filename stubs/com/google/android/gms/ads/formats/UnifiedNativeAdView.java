// Stand-in for the AdMob SDK (not the real SDK): the container a native ad is registered with.
// setNativeAd makes a click on each asset view report the click, fills the media view, and reports
// the ad's impression once, when this view is (or becomes) attached to a window.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class UnifiedNativeAdView extends FrameLayout {
    private final Map<String, View> assetViews = new HashMap<>();
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assetViews.put("headline", view);
    }

    public void setBodyView(View view) {
        assetViews.put("body", view);
    }

    public void setAdvertiserView(View view) {
        assetViews.put("advertiser", view);
    }

    public void setCallToActionView(View view) {
        assetViews.put("callToAction", view);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
        assetViews.put("media", view);
    }

    public void setIconView(View view) {
        assetViews.put("icon", view);
    }

    public void setStoreView(View view) {
        assetViews.put("store", view);
    }

    public void setPriceView(View view) {
        assetViews.put("price", view);
    }

    public void setStarRatingView(View view) {
        assetViews.put("starRating", view);
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        nativeAd = ad;
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.adListener.onAdClicked();
            }
        };
        for (View view : assetViews.values()) {
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
        if (mediaView != null) {
            mediaView.setImage(ad.getImages().get(0).getDrawable());
        }
        if (isAttachedToWindow()) {
            recordImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This stub counts the impression on attaching, whether or not the view is on screen,
        // while the AdMob SDK waits until the ad is visible.
        recordImpression();
    }

    private void recordImpression() {
        if (nativeAd != null && !nativeAd.impressionRecorded) {
            nativeAd.impressionRecorded = true;
            nativeAd.adListener.onAdImpression();
        }
    }
}
