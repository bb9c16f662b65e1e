/*
 * Static entry points that forward to the single SdkCore instance.
 */
package com.ralredex.sdk;

import android.content.Context;

import com.ralredex.sdk.internal.SdkCore;

/**
 * The app's entry: call init once, with an Activity, before loading ads.
 */
public class RalreDex {

    public static void init(Context context) {
        // Only the first call has any effect; later calls return at once.
        SdkCore.getInstance().init(context);
    }

    /**
     * Whether the user consents to personalised ads. There is no consent until this is called.
     */
    public static void setGdprConsent(boolean consent) {
        SdkCore.getInstance().setGdprConsent(consent);
    }
}
