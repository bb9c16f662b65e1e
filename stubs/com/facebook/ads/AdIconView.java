// Stand-in for the Facebook Audience Network SDK (not the real SDK): shows a native ad's icon, which
// NativeAd.registerViewForInteraction puts in it.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdIconView extends ImageView {

    public AdIconView(Context context) {
        super(context);
    }
}
