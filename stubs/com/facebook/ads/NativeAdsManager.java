// Stand-in for the Facebook Audience Network SDK (not the real SDK): loads a batch of native ads.
// loadAds answers on the main thread with `count` NativeAds whose content comes from the placement
// id and their index ("<id> #<i>"), or with AdError.NO_FILL for an id containing "nofill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private Listener listener;
    private List<NativeAd> nativeAds = new ArrayList<>();
    private int nextIndex;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The media cache flag is ignored in this stub, and the ads are built from the placement id,
     * whereas the Audience Network SDK fetches them from its servers.
     */
    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId.contains("nofill")) {
                    listener.onAdError(AdError.NO_FILL);
                    return;
                }
                nativeAds = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    nativeAds.add(new NativeAd(context, placementId + " #" + i));
                }
                nextIndex = 0;
                listener.onAdsLoaded();
            }
        });
    }

    /** Hands out each loaded ad once, then null. */
    public NativeAd nextNativeAd() {
        return nextIndex < nativeAds.size() ? nativeAds.get(nextIndex++) : null;
    }
}
