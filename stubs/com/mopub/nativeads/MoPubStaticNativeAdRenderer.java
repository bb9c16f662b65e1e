// Stand-in for the MoPub SDK (not the real SDK): the renderer a native request needs. The
// stand-in's ads render their own plain views, so the view binder is not used.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
