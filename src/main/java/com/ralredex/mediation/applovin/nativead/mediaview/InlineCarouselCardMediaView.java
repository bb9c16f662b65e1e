/*
 * Builds the media view of an AppLovin native ad. setUpView lays out the ad's image, loaded
 * through ImageLoader, and, when the ad has a video url, a VideoView stacked over it that fills
 * the same space. autoplayVideo later starts that video on the UI handler, and the card state
 * makes sure it is started only once. The ad must be set before setUpView, and the card state and
 * UI handler before autoplayVideo.
 */
package com.ralredex.mediation.applovin.nativead.mediaview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows an AppLovin native ad's image and, when the ad has a video, a VideoView over it that
 * autoplayVideo starts. The setters must be called before setUpView.
 */
public class InlineCarouselCardMediaView extends FrameLayout {

    private AppLovinSdk mSdk;
    private AppLovinNativeAd mAd;
    /**
     * Holds whether the video was started; autoplayVideo checks it and sets it.
     */
    private InlineCarouselCardState mCardState;
    private Handler mUiHandler;
    /**
     * Null when the ad has no video; assigned by setUpView.
     */
    private VideoView mVideoView;

    public InlineCarouselCardMediaView(Context context) {
        super(context);
    }

    public void setSdk(AppLovinSdk sdk) {
        mSdk = sdk;
    }

    public void setAd(AppLovinNativeAd ad) {
        mAd = ad;
    }

    public void setCardState(InlineCarouselCardState cardState) {
        mCardState = cardState;
    }

    public void setUiHandler(Handler uiHandler) {
        mUiHandler = uiHandler;
    }

    /**
     * ImageLoader must already be initialized, as for NativeAd.Ad's images.
     */
    public void setUpView() {
        // Clears the views of an earlier call, so calling setUpView again rebuilds the layout
        // rather than stacking a second one.
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is added first, so the video view added after it is drawn on top.
        addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.getInstance().displayImage(mAd.getImageUrl(), imageView);

        // Reset so that an ad without a video leaves no old video view for autoplayVideo.
        mVideoView = null;
        if (!TextUtils.isEmpty(mAd.getVideoUrl())) {
            mVideoView = new VideoView(getContext());
            mVideoView.setVideoURI(Uri.parse(mAd.getVideoUrl()));
            addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Starts the video, once per card state, on the UI handler. Does nothing for an ad without a
     * video.
     */
    public void autoplayVideo() {
        // Returns early when there is no video or the state says it already started; for example,
        // a second call after the first does nothing.
        if (mVideoView == null || mCardState.isVideoStarted()) {
            return;
        }
        // Marked before posting, so a repeat call made before the post runs does not post a second
        // start.
        mCardState.setVideoStarted(true);
        // Captured so the posted task starts this video even if setUpView replaces mVideoView
        // first.
        final VideoView videoView = mVideoView;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                videoView.start();
            }
        });
    }
}
