// Stand-in for the MoPub SDK (not the real SDK): the assets of a native ad, from its ad unit id.
package com.mopub.nativeads;

public class BaseNativeAd {
    final String mTitle;
    final String mText;
    /**
     * Fixed here, not served with the ad.
     */
    final String mCallToAction = "Install";

    BaseNativeAd(String adUnitId) {
        mTitle = "Title " + adUnitId;
        mText = "Body " + adUnitId;
    }
}
