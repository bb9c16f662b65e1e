// Stand-in for the AppLovin SDK (not the real SDK): a native ad. Its content comes from its id;
// ads of odd index carry a video url.
package com.applovin.nativeAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinPostbackListener;

public class AppLovinNativeAd {

    private final String id;
    private final boolean hasVideo;

    AppLovinNativeAd(String id, boolean hasVideo) {
        this.id = id;
        this.hasVideo = hasVideo;
    }

    private String url(String name) {
        return "http://ads.invalid/" + id + "/" + name;
    }

    public String getTitle() {
        return "Title " + id;
    }

    public String getDescriptionText() {
        return "Body " + id;
    }

    public String getCaptionText() {
        return "Subtitle " + id;
    }

    public String getCtaText() {
        return "Install";
    }

    public String getIconUrl() {
        return url("icon.png");
    }

    public String getImageUrl() {
        return url("image.png");
    }

    public float getStarRating() {
        return 4.5f;
    }

    public String getVideoUrl() {
        return hasVideo ? url("video.mp4") : null;
    }

    /**
     * Tracks the impression; the postback answers on the main thread.
     */
    public void trackImpression(final AppLovinPostbackListener listener) {
        // Only onPostbackSuccess is ever called here, unlike the AppLovin SDK, where a postback
        // can also fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPostbackSuccess(url("impression"));
            }
        });
    }

    /**
     * Handles a click by opening the ad's click url.
     */
    public void launchClickTarget(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url("click")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
