/*
 * A RelativeLayout that keeps no native-ad state of its own; every public method forwards to a
 * MediaViewCore built around this view.
 */
package com.ralredex.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralredex.sdk.internal.adcore.MediaViewCore;

/**
 * A RelativeLayout that displays the media of a NativeAd.
 */

public class MediaView extends RelativeLayout {

    private MediaViewCore mCore;

    public MediaView(Context context) {
        // Passes null attributes on, so both constructors end up creating the core.
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built after super() so the core receives an already constructed layout.
        mCore = new MediaViewCore(this);
    }

    public void setNativeAd(NativeAd.Ad nativeAd) {
        mCore.setNativeAd(nativeAd);
    }

    public boolean isAutoplay() {
        return mCore.isAutoPlay();
    }

    public void setAutoPlay(boolean autoplay) {
        mCore.setAutoplay(autoplay);
    }

}
