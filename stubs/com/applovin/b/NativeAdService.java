// Stand-in for the AppLovin SDK (not the real SDK): loads native ads and precaches them, answering
// on the main thread. The requests name no zone, so ad i of a load has the id "native-" + i.
package com.applovin.b;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdService {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(final int count, final b listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<a_2> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new a_2("native-" + i, i % 2 == 1));
                }
                listener.onNativeAdsLoaded(ads);
            }
        });
    }

    public void a(final a_2 ad, final c listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdImagesPrecached(ad);
                listener.onNativeAdVideoPreceached(ad);
            }
        });
    }
}
