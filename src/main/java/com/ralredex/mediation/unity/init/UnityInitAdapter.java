/*
 * Initializes Unity Ads and passes on its callbacks. Unity Ads is given one listener,
 * unityListener, which forwards each event to every listener in a static registry. The Unity
 * interstitial and rewarded adapters add their own listeners to that registry when they are
 * constructed and remove them when destroyed. Initialization is skipped on devices Unity reports
 * as unsupported, and it only happens when the context is an Activity. deInit empties the registry
 * but leaves unityListener in place.
 */
package com.ralredex.mediation.unity.init;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.ralredex.sdk.base.InitAdapter;

import java.util.ArrayList;

public class UnityInitAdapter extends InitAdapter {

    /**
     * The list is not synchronized and allows duplicates. A listener registered twice gets every
     * event twice, and one unRegisterListener call removes only its first occurrence.
     */
    private static ArrayList<IUnityAdsListener> listeners = new ArrayList<>();
    /**
     * Created lazily and then reused, so calling init again passes the same forwarding listener to
     * Unity.
     */
    private static IUnityAdsListener unityListener;

    public static void registerListener(@NonNull IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void unRegisterListener(@NonNull IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    private static void notifyReady(String placementId) {
        // Listeners are notified in the order they were registered.
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsReady(placementId);
        }
    }

    private static void notifyStart(String placementId) {
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsStart(placementId);
        }
    }

    private static void notifyFinish(String placementId, UnityAds.FinishState result) {
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsFinish(placementId, result);
        }
    }

    private static void notifyError(UnityAds.UnityAdsError error, String message) {
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsError(error, message);
        }
    }

    @Override
    public void init(Context context, String appKey) {
        super.init(context, appKey);
        // On an unsupported device only the base init runs, so Unity is never initialized and
        // registered adapters never get callbacks.
        if (!UnityAds.isSupported()) {
            return;
        }
        if (context instanceof Activity) {
            if (unityListener == null) {
                unityListener = new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String placementId) {
                        notifyReady(placementId);
                    }

                    @Override
                    public void onUnityAdsStart(String placementId) {
                        notifyStart(placementId);
                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                        notifyFinish(placementId, result);
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        notifyError(error, message);
                    }
                };
            }
            // Unity's callbacks reach the adapters only through unityListener, which is why it
            // must be passed here.
            UnityAds.initialize((Activity) context, appKey, unityListener);
        } else {
            // Without an Activity, Unity is not initialized at all, so ready callbacks never
            // arrive and UnityHelper.canLoad stays false.
            Log.e(TAG, "You used Unity, RalreDex.init() must enter Activity as Context");
        }
    }

    @Override
    public void deInit() {
        // Listeners of adapters that are still alive are dropped too; after this they get no
        // callbacks until they register again.
        listeners.clear();
    }
}
