/*
 * Fills a MediaView from a native ad, using the ad's own media view when it has one and otherwise
 * an ImageView of its cover, sized to fill the MediaView. The autoplay flag is only stored here,
 * to be read back through isAutoPlay.
 */
package com.ralredex.sdk.internal.adcore;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralredex.sdk.MediaView;
import com.ralredex.sdk.NativeAd;
import com.ralredex.sdk.base.MediaViewAdapter;

/**
 * Shows a native ad's media view, or else its cover image, inside the MediaView.
 */
public class MediaViewCore extends MediaViewAdapter {
    private final MediaView mMediaView;
    private boolean mAutoplay = true;

    public MediaViewCore(MediaView mediaView) {
        mMediaView = mediaView;
    }

    @Override
    public void setNativeAd(NativeAd.Ad ad) {
        // Cleared first so that setting a second ad replaces the first; an ad with neither a media
        // view nor a cover leaves the MediaView empty.
        mMediaView.removeAllViews();
        View media = ad.getMediaView();
        if (media == null) {
            NativeAd.Image cover = ad.getCover();
            if (cover == null) {
                return;
            }
            ImageView imageView = new ImageView(mMediaView.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A drawable already in hand is used before the URL. The URL is fetched by
            // ImageLoader, which fills the view later, and with neither the ImageView is added
            // blank.
            if (cover.drawable != null) {
                imageView.setImageDrawable(cover.drawable);
            } else if (!TextUtils.isEmpty(cover.url)) {
                ImageLoader.getInstance().displayImage(cover.url, imageView);
            }
            media = imageView;
        }
        mMediaView.addView(media, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoPlay() {
        return mAutoplay;
    }

    @Override
    public void setAutoplay(boolean autoplay) {
        mAutoplay = autoplay;
    }
}
