// Stand-in for the Facebook Audience Network SDK (not the real SDK): native ad callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
