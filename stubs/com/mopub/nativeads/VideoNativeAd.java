// Stand-in for the MoPub SDK (not the real SDK): a native ad with a video; MoPubNative fills an
// ad unit id containing "video" with one.
package com.mopub.nativeads;

public class VideoNativeAd extends BaseNativeAd {
    /**
     * No video in this stub.
     */
    VideoNativeAd(String adUnitId) {
        super(adUnitId);
    }
}
