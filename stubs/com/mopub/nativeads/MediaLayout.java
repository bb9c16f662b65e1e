// Stand-in for the MoPub SDK (not the real SDK): the layout a native video plays in.
package com.mopub.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaLayout extends FrameLayout {
    public MediaLayout(Context context) {
        // Holds no video views in this stub.
        super(context);
    }
}
