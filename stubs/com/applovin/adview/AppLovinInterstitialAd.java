// Stand-in for the AppLovin SDK (not the real SDK): makes interstitials.
package com.applovin.adview;

import android.content.Context;

import com.applovin.c.p;

public class AppLovinInterstitialAd {

    public static d a(p sdk, Context context) {
        return new d(context);
    }
}
