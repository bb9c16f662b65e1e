/*
 * Contract for adapters that preload media for a NativeAdAdapter given a Context.
 */
package com.ralredex.sdk.base;

import android.content.Context;

public abstract class MediaViewPreloadAdapter {
    protected final String TAG = getClass().getSimpleName();


    public abstract void preload(Context context, NativeAdAdapter adAdapter);
}
