/*
 * Serves one AppLovin native ad through the base native adapter, either loaded by itself or handed
 * over already loaded by AppLovinNativeAdsManagerAdapter. After loadAdImpl stores the first ad of
 * the result, it reports the load and then starts precaching images and video, whose outcomes are
 * only logged. The getters read fields of the stored ad and return null, or 5.0 for the rating,
 * while none is held. Fields AppLovin does not supply return null or 0. Interaction goes through
 * the base class, whose impression and click callbacks track the impression, open the click target
 * and post the messages.
 */
package com.ralredex.mediation.applovin.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.ralredex.mediation.applovin.init.AppLovinHelper;
import com.ralredex.mediation.applovin.nativead.mediaview.InlineCarouselCardMediaView;
import com.ralredex.mediation.applovin.nativead.mediaview.InlineCarouselCardState;
import com.ralredex.sdk.AdError;
import com.ralredex.sdk.NativeAdViewMap;
import com.ralredex.sdk.base.AdapterStatus;
import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdAdapter extends NativeAdAdapter {

    /**
     * Number of ads requested per load; only the first result is kept, so one is enough.
     */
    private final int adCount = 1;
    private AppLovinNativeAd nativeAd;

    public AppLovinNativeAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
    }

    /**
     * Package-private constructor used by the manager adapter: it shares the manager's status,
     * takes an ad already loaded by the manager and sets mForNativeAdsManager.
     */
    AppLovinNativeAdAdapter(Context context, AdUnit adUnit, AdapterStatus status, AppLovinNativeAd nativeAd) {
        super(context, adUnit, status);
        mForNativeAdsManager = true;
        this.nativeAd = nativeAd;
    }

    @Override
    protected void loadAdImpl() {
        AppLovinHelper.setGdprConsent(mContext);
        AppLovinSdk.getInstance(mContext).getNativeAdService().loadNativeAds(adCount, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List<AppLovinNativeAd> list) {
                // A null or empty list is reported as no fill rather than as a failure carrying an
                // AppLovin code.
                if (list != null && !list.isEmpty()) {
                    nativeAd = list.get(0);
                    // The load is posted before precaching starts, so the getters can run while
                    // images and video are still being fetched.
                    postAdLoadedMessage();
                    precacheAd(nativeAd);
                } else {
                    postAdLoadFailedMessage(new AdError(AdError.ERROR_CODE_NO_FILL));
                }
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                LogUtil.d(TAG, "onNativeAdsFailedToLoad, errorCode is " + errorCode);
                postAdLoadFailedMessage(AppLovinHelper.getAdError(errorCode));
            }
        });
    }

    /**
     * Precaching outcomes only reach the log; a precaching failure does not turn the load into a
     * failure.
     */
    private void precacheAd(AppLovinNativeAd ad) {
        AppLovinSdk.getInstance(mContext).getNativeAdService().precacheResources(ad, new AppLovinNativeAdPrecacheListener() {
            @Override
            public void onNativeAdImagesPrecached(AppLovinNativeAd cachedAd) {
                LogUtil.d(TAG, "Native ad precached images");
            }

            @Override
            public void onNativeAdVideoPreceached(AppLovinNativeAd cachedAd) {
                LogUtil.d(TAG, "Native ad done precaching");
            }

            @Override
            public void onNativeAdImagePrecachingFailed(AppLovinNativeAd cachedAd, int errorCode) {
                LogUtil.d(TAG, "Native ad failed to precache images with error code " + errorCode);
            }

            @Override
            public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd cachedAd, int errorCode) {
                LogUtil.d(TAG, "Native ad failed to precache videos with error code " + errorCode);
            }
        });
    }

    @Override
    protected void destroyImpl() {

    }

    @Override
    public String getAdTitle() {
        // Like the other text getters, this returns null until a load or the manager has stored an
        // ad.
        return nativeAd != null ? nativeAd.getTitle() : null;
    }

    @Override
    public String getAdSubtitle() {
        return nativeAd != null ? nativeAd.getCaptionText() : null;
    }

    @Override
    public String getAdBody() {
        return nativeAd != null ? nativeAd.getDescriptionText() : null;
    }

    @Override
    public String getAdvertiser() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return nativeAd != null ? nativeAd.getCtaText() : null;
    }

    @Override
    public String getIconUrl() {
        return nativeAd != null ? nativeAd.getIconUrl() : null;
    }

    @Override
    protected Drawable getIconDrawable() {
        return null;
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public String getCoverUrl() {
        return nativeAd != null ? nativeAd.getImageUrl() : null;
    }

    @Override
    protected Drawable getCoverDrawable() {
        return null;
    }

    @Override
    protected float getCoverSizeRatio() {
        // Zero ratio, since no cover size is taken from the AppLovin ad.
        return 0;
    }

    @Override
    public View getMediaView() {
        // A new media view is built on each call, bound to the stored ad, a fresh card state, the
        // AppLovin SDK and a main-looper handler, and video autoplay starts before it is returned.
        InlineCarouselCardMediaView mediaView = new InlineCarouselCardMediaView(mContext);
        mediaView.setAd(nativeAd);
        InlineCarouselCardState cardState = new InlineCarouselCardState();
        mediaView.setCardState(cardState);
        mediaView.setSdk(AppLovinSdk.getInstance(mContext));
        mediaView.setUiHandler(new Handler(Looper.getMainLooper()));
        mediaView.setUpView();
        mediaView.autoplayVideo();
        return mediaView;
    }

    @Override
    public float getMediaViewSizeRatio() {
        return 0;
    }

    @Override
    public String getAdChoicesLinkUrl() {
        return null;
    }

    @Override
    public String getAdChoicesText() {
        return null;
    }

    @Override
    public String getAdChoicesImageUrl() {
        return null;
    }

    @Override
    protected Drawable getAdChoicesDrawable() {
        return null;
    }

    @Override
    public View getAdChoicesView() {
        return null;
    }

    @Override
    public double getRating() {
        // Without an ad, the rating defaults to 5.0 rather than 0 like the size ratios.
        return nativeAd != null ? nativeAd.getStarRating() : 5.0;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public String getStore() {
        return null;
    }

    @Override
    public String getLandingUrl() {
        return null;
    }

    @Override
    public String getVideoUrl(boolean autoLoad) {
        return nativeAd != null ? nativeAd.getVideoUrl() : null;
    }

    @Override
    public String getVideoUrl30Sec(boolean autoLoad) {
        // The 30-second variant returns the same URL as getVideoUrl, and neither uses autoLoad.
        return nativeAd != null ? nativeAd.getVideoUrl() : null;
    }

    @Override
    public void registerViewForInteraction(View view) {
        // Wraps the single view in a list so that the one-view and many-view forms share one path.
        List<View> views = new ArrayList<>();
        views.add(view);
        registerViewForInteraction(view, views);
    }

    @Override
    public void registerViewForInteraction(View view, List views) {
        // The base class decides when onImpression and onClick fire; both callbacks use nativeAd
        // as set by a load or by the manager.
        registerViewForInteractionImpl(view, views, new ReportListenerImpl() {
            @Override
            public void onImpression() {
                // The tracking postback result is ignored, and the shown message is posted right
                // after the request without waiting for it.
                nativeAd.trackImpression(new AppLovinPostbackListener() {
                    @Override
                    public void onPostbackSuccess(String url) {

                    }

                    @Override
                    public void onPostbackFailure(String url, int errorCode) {

                    }
                });
                postAdShownMessage();
            }

            @Override
            public void onClick() {
                // Opens the ad's click target with mContext before the click is posted.
                nativeAd.launchClickTarget(mContext);
                postAdClickedMessage();
            }
        });
    }

    @Override
    public void registerView(NativeAdViewMap nativeAdViewMap) {
        // Registers the map's root view together with its list of clickable views.
        registerViewForInteraction(nativeAdViewMap.getRegisterView(), nativeAdViewMap.getRegisterViewList());
    }

    @Override
    public void unregisterView() {
        unregisterViewImpl();
    }

    /**
     * Impressions are reported from onImpression instead; this method and the two video report
     * methods below do nothing.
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
}
