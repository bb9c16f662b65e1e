// Stand-in for the AppLovin SDK (not the real SDK): the SDK instance and its ad services.
package com.applovin.c;

import android.content.Context;

import com.applovin.b.NativeAdService;

public class p {

    private static p instance;

    private final AdService adService = new AdService();
    private final NativeAdService nativeAdService = new NativeAdService();

    public static synchronized p c(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    public static void b(Context context) {
        c(context);
    }

    public AdService P() {
        return adService;
    }

    public NativeAdService O() {
        return nativeAdService;
    }
}
