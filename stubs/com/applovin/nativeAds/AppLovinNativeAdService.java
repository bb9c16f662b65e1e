// Stand-in for the AppLovin SDK (not the real SDK): loads native ads and precaches them, answering
// on the main thread. The requests name no zone, so ad i of a load has the id "native-" + i.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new AppLovinNativeAd("native-" + i, i % 2 == 1));
                }
                listener.onNativeAdsLoaded(ads);
            }
        });
    }

    public void precacheResources(final AppLovinNativeAd ad, final AppLovinNativeAdPrecacheListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdImagesPrecached(ad);
                listener.onNativeAdVideoPreceached(ad);
            }
        });
    }
}
