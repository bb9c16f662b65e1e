/*
 * Adapts a single Facebook NativeAd to the SDK's native adapter. It exposes the ad's headline,
 * body, advertiser, call to action, AdChoices data, star rating and social context through the
 * getters, and supplies Facebook's own MediaView, AdIconView and AdChoicesView for rendering. The
 * public constructor creates and listens to its own NativeAd for a standalone load. The
 * package-private one wraps an ad already produced by FacebookNativeAdsManagerAdapter, shares that
 * adapter's status and marks the ad as manager-owned so destroy leaves it alone. registerView
 * hands the caller's view map to Facebook for interaction tracking and unregisterView undoes it.
 */
package com.ralredex.mediation.facebook.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.ralredex.mediation.facebook.init.FacebookHelper;
import com.ralredex.sdk.NativeAdViewMap;
import com.ralredex.sdk.base.AdapterStatus;
import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

import java.util.List;

public class FacebookNativeAdAdapter extends NativeAdAdapter {

    /**
     * Set on the first load and never reset, so this adapter lets its NativeAd be loaded at most
     * once.
     */
    private boolean loadRequested;
    private NativeAd nativeAd;

    public FacebookNativeAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);

        FacebookHelper.setTestDevice();

        this.nativeAd = new NativeAd(context, adUnit.mAdUnitId);
        this.nativeAd.setAdListener(adListener);
    }

    /**
     * No listener is attached here; the manager adapter attaches its own to the ad before wrapping
     * it, and the shared status carries the loaded state.
     */
    FacebookNativeAdAdapter(Context context, AdUnit adUnit, AdapterStatus status, NativeAd nativeAd) {
        super(context, adUnit, status);
        mForNativeAdsManager = true;
        this.nativeAd = nativeAd;
    }

    @Override
    protected void loadAdImpl() {
        loadRequested = true;
        // MediaCacheFlag.ALL asks Facebook to cache all media of the ad as part of the load.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public boolean canLoad() {
        return super.canLoad() && !loadRequested;
    }

    @Override
    public boolean isReady() {
        return super.isReady() && !nativeAd.isAdInvalidated();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    protected void destroyImpl() {
        // Manager-owned ads are not destroyed here, so destroying one wrapped ad does not touch an
        // ad the manager handed out.
        if (!mForNativeAdsManager) {
            nativeAd.destroy();
        }
    }

    @Override
    public String getAdTitle() {
        // The Facebook headline is reported as the title; there is no subtitle counterpart.
        return nativeAd.getAdHeadline();
    }

    @Override
    public String getAdSubtitle() {
        return null;
    }

    @Override
    public String getAdBody() {
        return nativeAd.getAdBodyText();
    }

    @Override
    public String getAdvertiser() {
        return nativeAd.getAdvertiserName();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getAdCallToAction();
    }

    @Override
    public String getIconUrl() {
        return getImageUrl(nativeAd.getAdIcon());
    }

    private String getImageUrl(NativeAdBase.Image image) {
        return null;
    }

    @Override
    protected Drawable getIconDrawable() {
        return null;
    }

    @Override
    public View getAdIconView() {
        // A new empty AdIconView is returned on each call; registerView casts the map's icon to
        // AdIconView, so the icon placed in the map must be this type of view.
        return new AdIconView(mContext);
    }

    @Override
    public String getCoverUrl() {
        return getImageUrl(nativeAd.getAdCoverImage());
    }

    @Override
    protected Drawable getCoverDrawable() {
        return null;
    }

    @Override
    protected float getCoverSizeRatio() {
        return 0;
    }

    @Override
    public View getMediaView() {
        // A new MediaView on each call; its listener only logs, so playback events post no
        // messages. registerView casts the map's media view to MediaView.
        MediaView mediaView = new MediaView(mContext);
        mediaView.setListener(new MediaViewListener() {

            @Override
            public void onPlay(MediaView mediaView) {
                LogUtil.d(TAG, "onPlay");
            }

            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                LogUtil.d(TAG, "onVolumeChange, v is " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                LogUtil.d(TAG, "pause");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                LogUtil.d(TAG, "onComplete");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                LogUtil.d(TAG, "onEnterFullscreen");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                LogUtil.d(TAG, "onExitFullscreen");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                LogUtil.d(TAG, "onFullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                LogUtil.d(TAG, "onFullscreenForeground");
            }
        });

        return mediaView;
    }

    @Override
    public float getMediaViewSizeRatio() {
        return 0;
    }

    @Override
    public String getAdChoicesLinkUrl() {
        return nativeAd.getAdChoicesLinkUrl();
    }

    @Override
    public String getAdChoicesText() {
        return nativeAd.getAdChoicesText();
    }

    @Override
    public String getAdChoicesImageUrl() {
        return nativeAd.getAdChoicesImageUrl();
    }

    @Override
    protected Drawable getAdChoicesDrawable() {
        return null;
    }

    @Override
    public View getAdChoicesView() {
        // Built over this nativeAd, so it reflects the ad's own AdChoices data.
        return new AdChoicesView(mContext, nativeAd, true);
    }

    @Override
    public double getRating() {
        NativeAdBase.Rating rating = nativeAd.getAdStarRating();
        // An ad with no star rating reports 0.
        return rating != null ? rating.getValue() : 0;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public String getStore() {
        // Facebook's social context text is what is reported as the store.
        return nativeAd.getAdSocialContext();
    }

    @Override
    public String getLandingUrl() {
        return null;
    }

    @Override
    public String getVideoUrl(boolean noAudio) {
        return null;
    }

    @Override
    public String getVideoUrl30Sec(boolean noAudio) {
        return null;
    }

    /**
     * Empty; interaction registration only happens through registerView with a NativeAdViewMap.
     */
    @Override
    public void registerViewForInteraction(View view) {
    }

    @Override
    public void registerViewForInteraction(View view, List list) {
    }

    @Override
    public void registerView(NativeAdViewMap adViewMap) {
        // The casts throw ClassCastException when the map holds views of other types, while null
        // views pass the cast unchanged.
        nativeAd.registerViewForInteraction(adViewMap.getRegisterView(), (MediaView) adViewMap.getMediaView(), (AdIconView) adViewMap.getIcon(), adViewMap.getRegisterViewList());
    }

    @Override
    public void unregisterView() {
        nativeAd.unregisterView();
    }

    /**
     * Empty; impressions reach listeners through onLoggingImpression instead.
     */
    @Override
    public void reportImpression() {
    }

    @Override
    public void reportVideoStart() {
    }

    @Override
    public void reportVideoEnd() {
    }

    private NativeAdListener adListener = new NativeAdListener() {

        @Override
        public void onMediaDownloaded(Ad ad) {
            LogUtil.d(TAG, "onMediaDownloaded");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            postAdLoadedMessage();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Facebook's impression log is reported as the ad being shown.
            postAdShownMessage();
        }

        @Override
        public void onAdClicked(Ad ad) {
            postAdClickedMessage();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Any error is posted as a load failure.
            postAdLoadFailedMessage(FacebookHelper.getAdError(adError));
        }
    };
}
