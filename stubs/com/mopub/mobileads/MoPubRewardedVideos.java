// Stand-in for the MoPub SDK (not the real SDK): rewarded videos with one global listener. A load
// answers on the main thread (NO_FILL for an id containing "nofill"); showRewardedVideo opens a
// Dialog holding one Button "Ad: " + id on the Activity last given to MoPub (initializeSdk,
// onResume, onPause): started on show, clicked on the button click, and on dismissal completed
// with the reward, then closed.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mopub.common.MoPubReward;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener sListener;
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);
    private static final Set<String> sLoaded = new HashSet<>();

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        sListener = listener;
    }

    public static void updateActivity(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    public static void loadRewardedVideo(final String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Fill depends only on the ad unit id here, with no ad request to MoPub's server.
                if (adUnitId.contains("nofill")) {
                    if (sListener != null) {
                        sListener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                    }
                    return;
                }
                sLoaded.add(adUnitId);
                if (sListener != null) {
                    sListener.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return sLoaded.contains(adUnitId);
    }

    /**
     * A loaded video shows once. Without an Activity it reports a playback error.
     */
    public static void showRewardedVideo(final String adUnitId, String customData) {
        if (!sLoaded.contains(adUnitId) || sListener == null) {
            return;
        }
        final MoPubRewardedVideoListener listener = sListener;
        Activity activity = sActivity.get();
        if (activity == null) {
            listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
            return;
        }
        sLoaded.remove(adUnitId);
        MoPubInterstitial.showAdDialog(activity, adUnitId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRewardedVideoClicked(adUnitId);
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A reward of 1 is reported on any dismissal, however soon the dialog closes,
                // whereas MoPub rewards only a video watched to its end.
                listener.onRewardedVideoCompleted(Collections.singleton(adUnitId),
                        MoPubReward.success("Reward " + adUnitId, 1));
                listener.onRewardedVideoClosed(adUnitId);
            }
        });
        listener.onRewardedVideoStarted(adUnitId);
    }
}
