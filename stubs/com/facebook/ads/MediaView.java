// Stand-in for the Facebook Audience Network SDK (not the real SDK): shows a native ad's media, a
// still cover image that NativeAd.registerViewForInteraction puts in it.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class MediaView extends ImageView {

    public MediaView(Context context) {
        super(context);
    }

    /**
     * The listener is dropped here, unlike the Audience Network SDK, which reports playback to it.
     */
    public void setListener(MediaViewListener listener) {
    }
}
