// Stand-in for the AdMob SDK (not the real SDK): a loaded native ad whose content comes from its
// unit id; its images are solid-colour drawables. UnifiedNativeAdView reports its impression and
// clicks.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    private final String adUnitId;
    final AdListener adListener;
    boolean impressionRecorded;

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    private NativeAd.Image image(String name, int color, int width, int height) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return new NativeAd.Image(drawable, Uri.parse("http://ads.invalid/" + adUnitId + "/" + name + ".png"));
    }

    public String getHeadline() {
        return "Title " + adUnitId;
    }

    public String getBody() {
        return "Body " + adUnitId;
    }

    public String getAdvertiser() {
        return "Advertiser " + adUnitId;
    }

    /**
     * The call to action, star rating, price and store are fixed in this stub, while the AdMob SDK
     * gives the loaded ad's own values, which may be null.
     */
    public String getCallToAction() {
        return "Install";
    }

    public NativeAd.Image getIcon() {
        return image("icon", Color.BLUE, 100, 100);
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(image("cover", Color.DKGRAY, 1200, 628));
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public NativeAd.AdChoicesInfo getAdChoicesInfo() {
        return new NativeAd.AdChoicesInfo("AdChoices", Collections.singletonList(image("adchoices", Color.CYAN, 40, 40)));
    }

    public Double getStarRating() {
        return 4.5;
    }

    public String getPrice() {
        return "Free";
    }

    public String getStore() {
        return "Google Play";
    }

    /**
     * Destroy does nothing here, while the AdMob SDK releases the ad's resources.
     */
    public void destroy() {
    }
}
