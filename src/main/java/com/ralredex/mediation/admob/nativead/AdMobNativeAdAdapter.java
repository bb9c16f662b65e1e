/*
 * Native ad adapter that loads one unified native ad through an AdLoader built in the constructor
 * and keeps the latest result in nativeAd, which the asset getters and registerView read. Loading
 * starts video muted and reports success from the unified-ad callback; failures, clicks,
 * impressions and closes come from the separate AdListener. The asset getters return null or zero
 * until an ad has loaded, so the host should read them after the loaded message. To display an ad,
 * the host takes views from getNativeAdView and getMediaView and passes them in a NativeAdViewMap
 * to registerView, which binds each view to its asset and attaches the ad.
 */
package com.ralredex.mediation.admob.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralredex.mediation.admob.init.AdMobHelper;
import com.ralredex.sdk.AdError;
import com.ralredex.sdk.NativeAdViewMap;
import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;
import com.ralredex.sdk.utils.ScreenUtil;

import java.util.List;

public class AdMobNativeAdAdapter extends NativeAdAdapter {

    /**
     * Null until the first successful load, so each getter guards against it.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * Built once in the constructor and reused by every loadAdImpl call.
     */
    private AdLoader adLoader;

    /**
     * Handles load failures and user events. Posting the loaded message here as well would report
     * a single load twice.
     */
    private AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // loaded state is reported by the unified native ad listener
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The error code is wrapped unchanged.
            postAdLoadFailedMessage(new AdError(errorCode));
        }

        @Override
        public void onAdOpened() {
            LogUtil.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            LogUtil.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            postAdCloseMessage();
        }

        @Override
        public void onAdClicked() {
            postAdClickedMessage();
        }

        @Override
        public void onAdImpression() {
            postAdShownMessage();
        }
    };

    /**
     * Video options start muted and are wrapped in native options. The unit id, unified-ad
     * callback, options and listener all go into one builder before build().
     */
    private void buildAdLoader() {

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(mContext, mAdUnit.mAdUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // A null ad is reported as no fill rather than stored, so this path never sets
                // nativeAd to null.
                if (unifiedNativeAd == null) {
                    postAdLoadFailedMessage(new AdError(AdError.ERROR_CODE_NO_FILL));
                } else {
                    // Each successful load replaces the ad that all getters and registerView read;
                    // the replaced ad is destroyed.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = unifiedNativeAd;
                    LogUtil.i(TAG, "on UnifiedAd Loaded");
                    postAdLoadedMessage();
                }
            }
        });

        adLoader = builder.withNativeAdOptions(adOptions).withAdListener(listener).build();
    }

    public AdMobNativeAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);

        // Runs after the field initializers, so the listener handed to the loader is already set.
        buildAdLoader();
    }

    @Override
    protected void loadAdImpl() {
        adLoader.loadAd(AdMobHelper.getAdRequest());
    }

    /**
     * Destroys only the ad currently held, if one has loaded.
     */
    @Override
    protected void destroyImpl() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public ViewGroup getNativeAdView() {
        // Returns a fresh, empty container on each call. registerView casts the map's native view
        // back to this type, so hosts must use this container.
        return new UnifiedNativeAdView(mContext);
    }

    @Override
    public String getAdTitle() {
        return nativeAd != null ? nativeAd.getHeadline() : null;
    }

    @Override
    public String getAdSubtitle() {
        return null;
    }

    @Override
    public String getAdBody() {
        return nativeAd != null ? nativeAd.getBody() : null;
    }

    @Override
    public String getAdvertiser() {
        return nativeAd != null ? nativeAd.getAdvertiser() : null;
    }

    @Override
    public String getCallToAction() {
        return nativeAd != null ? nativeAd.getCallToAction() : null;
    }

    /**
     * Walks from the ad to its icon and then its uri, returning null if any step is missing.
     */
    @Override
    public String getIconUrl() {
        String uriStr = null;
        if (nativeAd != null) {
            NativeAd.Image image = nativeAd.getIcon();
            if (image != null) {
                Uri uri = image.getUri();
                if (uri != null) {
                    uriStr = uri.toString();
                }
            }
        }

        return uriStr;
    }

    @Override
    protected Drawable getIconDrawable() {
        Drawable drawable = null;
        if (nativeAd != null) {
            NativeAd.Image image = nativeAd.getIcon();
            if (image != null) {
                drawable = image.getDrawable();
            }
        }
        return drawable;
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    /**
     * The cover is the first image in the ad's image list; the result is null when the ad, the
     * list or the uri is absent.
     */
    @Override
    public String getCoverUrl() {
        NativeAd.Image image = getCoverImage();
        return image != null && image.getUri() != null ? image.getUri().toString() : null;
    }

    @Override
    protected Drawable getCoverDrawable() {
        NativeAd.Image image = getCoverImage();
        return image != null ? image.getDrawable() : null;
    }

    /**
     * The ratio comes from the cover drawable through the base class's getDrawableRatio. A result
     * of 0.0f means there is no ad, no image or no drawable.
     */
    @Override
    protected float getCoverSizeRatio() {
        NativeAd.Image image = getCoverImage();
        Drawable drawable = image != null ? image.getDrawable() : null;
        return drawable != null ? getDrawableRatio(drawable) : 0.0f;
    }

    /**
     * Only the first entry counts; a null or empty list yields null.
     */
    private NativeAd.Image getCoverImage() {
        NativeAd.Image image = null;
        if (nativeAd != null) {
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images != null && !images.isEmpty()) {
                image = images.get(0);
            }
        }
        return image;
    }

    @Override
    public View getMediaView() {
        // Returns a new view on each call. registerView casts the map's media view to MediaView,
        // so hosts must pass this view back.
        return new MediaView(mContext);
    }

    @Override
    public float getMediaViewSizeRatio() {
        if (nativeAd != null) {
            VideoController videoController = nativeAd.getVideoController();

            // Video ads use the video's aspect ratio, others fall back to the cover image.
            if (videoController != null && videoController.hasVideoContent()) {
                // The video's width over height, for example about 1.78 for a 16:9 clip.
                return videoController.getAspectRatio();
            }
        }

        return getCoverSizeRatio();
    }

    @Override
    public String getAdChoicesLinkUrl() {
        return null;
    }

    /**
     * Null when no ad or no AdChoices info is present; otherwise the info's text converted to a
     * String.
     */
    @Override
    public String getAdChoicesText() {
        String text = null;
        NativeAd.AdChoicesInfo adChoicesInfo = getAdChoicesInfo();
        if (adChoicesInfo != null) {
            text = adChoicesInfo.getText().toString();
        }
        return text;
    }

    @Override
    public String getAdChoicesImageUrl() {
        String url = null;
        NativeAd.Image image = getAdMobAdChoicesImage();
        if (image != null) {
            Uri uri = image.getUri();
            url = uri != null ? uri.toString() : null;
        }
        return url;
    }

    @Override
    public Drawable getAdChoicesDrawable() {
        Drawable drawable = null;

        NativeAd.Image image = getAdMobAdChoicesImage();
        if (image != null) {
            drawable = image.getDrawable();
        }
        return drawable;
    }

    private NativeAd.AdChoicesInfo getAdChoicesInfo() {
        NativeAd.AdChoicesInfo adChoicesInfo = null;
        if (nativeAd != null) {
            adChoicesInfo = nativeAd.getAdChoicesInfo();
        }
        return adChoicesInfo;
    }

    /**
     * Takes the first AdChoices image; the result is null when the ad or the info is missing, or
     * the image list is null or empty.
     */
    private NativeAd.Image getAdMobAdChoicesImage() {
        NativeAd.Image image = null;
        NativeAd.AdChoicesInfo adChoicesInfo = getAdChoicesInfo();
        if (adChoicesInfo != null) {
            List<NativeAd.Image> images = adChoicesInfo.getImages();
            if (images != null && !images.isEmpty()) {
                image = images.get(0);
            }
        }

        return image;
    }

    @Override
    public View getAdChoicesView() {
        // Builds a local orange label with white "AD" text. Padding is 6dp horizontally and 2dp
        // vertically, converted to pixels for the screen, and the text size is 10dp. Nothing from
        // the loaded ad is used.
        TextView textView = new TextView(mContext);
        textView.setPadding(ScreenUtil.dip2px(mContext, 6), ScreenUtil.dip2px(mContext, 2), ScreenUtil.dip2px(mContext, 6), ScreenUtil.dip2px(mContext, 2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setText("AD");
        textView.setBackgroundColor(Color.parseColor("#FFA000"));
        return textView;
    }

    @Override
    public double getRating() {
        // A missing star rating is reported as 0.0, so callers cannot tell an unrated ad from a
        // rating of zero.
        double rating = 0.0;
        if (nativeAd != null) {
            Double starRating = nativeAd.getStarRating();
            if (starRating != null) {
                rating = starRating;
            }
        }
        return rating;
    }

    @Override
    public String getPrice() {
        return nativeAd != null ? nativeAd.getPrice() : null;
    }

    @Override
    public String getStore() {
        return nativeAd != null ? nativeAd.getStore() : null;
    }

    @Override
    public String getLandingUrl() {
        return null;
    }

    @Override
    public String getVideoUrl(boolean autoCached) {
        return null;
    }

    @Override
    public String getVideoUrl30Sec(boolean autoCached) {
        return null;
    }

    @Override
    public void registerViewForInteraction(View container) {

    }

    @Override
    public void registerViewForInteraction(View container, List clickableViews) {

    }

    @Override
    public void registerView(NativeAdViewMap adViewMap) {
        // Both casts expect the views returned by getNativeAdView and getMediaView; any other
        // container or media view type throws ClassCastException.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) adViewMap.getNativeAdView();
        unifiedNativeAdView.setHeadlineView(adViewMap.getTitle());
        unifiedNativeAdView.setBodyView(adViewMap.getBody());
        unifiedNativeAdView.setAdvertiserView(adViewMap.getAdvertiser());
        unifiedNativeAdView.setCallToActionView(adViewMap.getCallToAction());
        MediaView mediaView = (MediaView) adViewMap.getMediaView();
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setIconView(adViewMap.getIcon());
        unifiedNativeAdView.setStoreView(adViewMap.getStore());
        unifiedNativeAdView.setPriceView(adViewMap.getPrice());
        unifiedNativeAdView.setStarRatingView(adViewMap.getRatingView());

        // Called last so the ad is attached once every asset view is registered. It uses whatever
        // nativeAd holds at this moment, so a later load does not rebind this view unless
        // registerView runs again.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public void reportImpression() {

    }

    @Override
    public void reportVideoStart() {

    }

    @Override
    public void reportVideoEnd() {

    }
}
