// Stand-in for the AppLovin SDK (not the real SDK): a native ad. Its content comes from its id;
// ads of odd index carry a video url.
package com.applovin.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.applovin.c.m;

public class a_2 {

    private final String id;
    private final boolean hasVideo;

    a_2(String id, boolean hasVideo) {
        this.id = id;
        this.hasVideo = hasVideo;
    }

    private String url(String name) {
        return "http://ads.invalid/" + id + "/" + name;
    }

    public String e() {
        return "Title " + id;
    }

    public String f() {
        return "Body " + id;
    }

    public String g() {
        return "Subtitle " + id;
    }

    public String h() {
        return "Install";
    }

    public String i() {
        return url("icon.png");
    }

    public String j() {
        return url("image.png");
    }

    public float k() {
        return 4.5f;
    }

    public String l() {
        return hasVideo ? url("video.mp4") : null;
    }

    /**
     * Tracks the impression; the postback answers on the main thread.
     */
    public void a(final m listener) {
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
    public void a(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url("click")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
