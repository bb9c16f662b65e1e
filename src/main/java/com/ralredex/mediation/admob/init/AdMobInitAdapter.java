/*
 * Initializes the Mobile Ads SDK with the given media id after running the base class's init.
 */
package com.ralredex.mediation.admob.init;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.ralredex.sdk.base.InitAdapter;

public class AdMobInitAdapter extends InitAdapter {

    @Override
    public void init(Context context, String mediaId) {
        super.init(context, mediaId);
        MobileAds.initialize(context, mediaId);
    }

    @Override
    public void deInit() {

    }
}
