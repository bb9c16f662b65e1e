package com.ralredex.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralredex.sdk.internal.adcore.InterstitialAdCore;

public class InterstitialAd {

    /**
     * Created in the constructor. Every public method only forwards to it.
     */
    private InterstitialAdCore mCore;

    public InterstitialAd(@NonNull Context context, @NonNull String adUnitId) {
        mCore = new InterstitialAdCore(context, adUnitId);
    }

    /**
     * Sets the ad listener for this interstitial ad. Callbacks will be made on the
     * supplied listener to notify listeners.
     *
     * @param listener the ad listener to be notified.
     */
    public void setAdListener(AdListener listener) {
        mCore.setAdListener(listener);
    }

    /**
     * Starts loading ad. Call this method to load ad.
     */
    public void loadAd() {
        mCore.loadAd();
    }

    /**
     * Indicates if the ad is loaded and ready to be displayed.
     *
     * @return true if ad is ready to be shown, otherwise false.
     */
    public boolean isReady() {
        return mCore.isReady();
    }

    /**
     * Show the ad.
     */
    public void show() {
        mCore.show();
    }

    /**
     * Show the ad.
     */
    public void show(int... time) {
        // show() with no arguments resolves to the fixed-arity overload, not this one. Any number
        // of ints in time is passed through as given.
        mCore.show(time);
    }

    /**
     * Destroy the ad.
     */
    public void destroy() {
        mCore.destroy();
    }

}
