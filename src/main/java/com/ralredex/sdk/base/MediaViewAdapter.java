/*
 * Contract for media view adapters: receive a native ad and read or set autoplay.
 */
package com.ralredex.sdk.base;

import com.ralredex.sdk.NativeAd;

public abstract class MediaViewAdapter {
    protected final String TAG = getClass().getSimpleName();

    public abstract void setNativeAd(NativeAd.Ad ad);

    public abstract boolean isAutoPlay();

    public abstract void setAutoplay(boolean autoplay);
}
