// Stand-in for the Facebook Audience Network SDK (not the real SDK): a native ad. Its content comes
// from the placement id; a load answers on the main thread, with AdError.NO_FILL for an id
// containing "nofill". Once registered with views it logs its impression when the registered view
// is attached to a window (once) and reports a click on each registered clickable view.
package com.facebook.ads;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
        final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    public static class Rating {
        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    private final String placementId;
    private NativeAdListener listener;
    private boolean destroyed;
    private boolean impressionLogged;
    private View registeredView;
    private List<View> clickableViews;

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            logImpression();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onAdClicked(NativeAdBase.this);
        }
    };

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * mediaCacheFlag is ignored in this stub, whereas the Audience Network SDK uses it to choose
     * which media to precache.
     */
    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (placementId.contains("nofill")) {
                    listener.onError(NativeAdBase.this, AdError.NO_FILL);
                    return;
                }
                listener.onMediaDownloaded(NativeAdBase.this);
                listener.onAdLoaded(NativeAdBase.this);
            }
        });
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        unregisterView();
        destroyed = true;
    }

    public String getAdHeadline() {
        return "Title " + placementId;
    }

    public String getAdBodyText() {
        return "Body " + placementId;
    }

    public String getAdvertiserName() {
        return "Advertiser " + placementId;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getAdSocialContext() {
        return "Social " + placementId;
    }

    public Image getAdIcon() {
        return new Image(new ColorDrawable(0xFF1E88E5));
    }

    public Image getAdCoverImage() {
        return new Image(new ColorDrawable(0xFF43A047));
    }

    /** 1.0 to 5.0 in steps of 0.5, fixed by the placement id. */
    public Rating getAdStarRating() {
        return new Rating(1 + Math.abs(placementId.hashCode() % 9) / 2.0);
    }

    public String getAdChoicesLinkUrl() {
        return "http://ads.invalid/" + placementId + "/adchoices";
    }

    public String getAdChoicesText() {
        return "AdChoices";
    }

    public String getAdChoicesImageUrl() {
        return "http://ads.invalid/" + placementId + "/adchoices.png";
    }

    void register(View view, List<View> clickableViews) {
        unregisterView();
        this.registeredView = view;
        this.clickableViews = new ArrayList<>(clickableViews);
        for (View clickableView : this.clickableViews) {
            clickableView.setOnClickListener(clickListener);
        }
        view.addOnAttachStateChangeListener(attachListener);
        if (view.isAttachedToWindow()) {
            logImpression();
        }
    }

    public void unregisterView() {
        if (registeredView == null) {
            return;
        }
        registeredView.removeOnAttachStateChangeListener(attachListener);
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(null);
        }
        registeredView = null;
        clickableViews = null;
    }

    private void logImpression() {
        if (!impressionLogged) {
            impressionLogged = true;
            listener.onLoggingImpression(this);
        }
    }
}
