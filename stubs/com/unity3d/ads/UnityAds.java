// Stand-in for the Unity Ads SDK (not the real SDK). After initialize, a placement whose id
// contains "nofill" stays in NO_FILL and is never ready (Unity reports no error for it); any other
// placement is READY, and the first time it is asked about, onUnityAdsReady is posted on the main
// thread. show opens a dialog holding one button "Ad: " + placement id and reports the start (this
// API has no click report); dismissing the dialog reports the finish as COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum PlacementState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    public enum FinishState {
        /**
         * Only COMPLETED here; Unity Ads also reports SKIPPED and ERROR.
         */
        COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED, INVALID_ARGUMENT, INIT_SANITY_CHECK_FAIL, AD_BLOCKER_DETECTED, DEVICE_ID_ERROR
    }

    private static boolean initialized;
    private static IUnityAdsListener listener;
    private static final Set<String> reportedReady = new HashSet<>();

    private UnityAds() {
    }

    public static boolean isSupported() {
        // Always true here, whatever the device.
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * gameId is ignored, and no initialization error is ever reported in this stub.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        initialized = true;
    }

    public static PlacementState getPlacementState(final String placementId) {
        if (!initialized) {
            return PlacementState.NOT_AVAILABLE;
        }
        if (placementId.contains("nofill")) {
            return PlacementState.NO_FILL;
        }
        if (reportedReady.add(placementId)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsReady(placementId);
                }
            });
        }
        return PlacementState.READY;
    }

    public static boolean isReady(String placementId) {
        return getPlacementState(placementId) == PlacementState.READY;
    }

    public static void show(Activity activity, final String placementId) {
        Button button = new Button(activity);
        button.setText("Ad: " + placementId);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(button);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
        dialog.show();
        listener.onUnityAdsStart(placementId);
    }
}
