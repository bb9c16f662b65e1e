// Stand-in for the AppLovin SDK (not the real SDK): the native ad precache listener.
package com.applovin.b;

public interface c {
    void onNativeAdImagesPrecached(a_2 ad);

    void onNativeAdVideoPreceached(a_2 ad);

    void onNativeAdImagePrecachingFailed(a_2 ad, int errorCode);

    void onNativeAdVideoPrecachingFailed(a_2 ad, int errorCode);
}
