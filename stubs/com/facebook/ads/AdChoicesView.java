// Stand-in for the Facebook Audience Network SDK (not the real SDK): the AdChoices mark of a native
// ad, shown as its AdChoices text.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        setText(nativeAd.getAdChoicesText());
    }
}
