package com.ralredex.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralredex.sdk.internal.adcore.BannerAdCore;
import com.ralredex.sdk.utils.LogUtil;

/**
 * Banner ad.
 */
public class BannerAd {

    private final String TAG = "BannerAd";

    /**
     * Every call is forwarded to this core. The wrapper keeps no state of its own.
     */
    private BannerAdCore mCore;

    public BannerAd(@NonNull Context context, @NonNull String adUnitId) {
        // The core is created here, so mCore is never null in the methods below.
        mCore = new BannerAdCore(context, adUnitId);
    }

    /**
     * Sets the ad listener for this banner ad. Callbacks will be made on the
     * supplied listener to notify listeners.
     *
     * @param listener the ad listener to be notified.
     */
    public void setAdListener(AdListener listener) {
        mCore.setAdListener(listener);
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
     * Starts loading ad. Call this method to load ad.
     */
    public void loadAd() {
        mCore.loadAd();
    }

    /**
     * Return loaded ad view, set this view into your app layout.
     *
     * @return the Ad view instance, or null.
     */
    @Nullable
    public View getAdView() {
        return mCore.getAdView();
    }

    /**
     * Starts loading ad.
     */
    public void loadAdUnity() {
        mCore.loadAdUnity();
    }

    /**
     * @param position the position which set your banner.
     */
    public void showUnity(int position) {
        mCore.showUnity(position);
    }

    /**
     * @param position the position which set your banner.
     */
    public void showUnity(int position, int animDuration) {
        mCore.showUnity(position, animDuration);
    }


    /**
     * A call with exactly one int after position resolves to showUnity(int, int), so that int is
     * taken as animDuration, not as a margin. Pass two or more ints, or an int[], to reach this
     * overload. With no extra ints, showUnity(int) is chosen.
     */
    public void showUnity(int position, int... margins) {
        mCore.showUnity(position, margins);
    }

    public void showUnity(int position, int animDuration, int... margins) {
        mCore.showUnity(position, animDuration, margins);
    }

    public void setPositionUnity(int left) {
        mCore.setPositionUnity(left);
    }

    public void setPositionUnity(int left, int top) {
        mCore.setPositionUnity(left, top);
    }

    /**
     * hide your banner
     */
    public void hideUnity() {
        mCore.hideUnity();
    }

    /**
     * Destroy the banner ad.
     */
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        mCore.destroy();
    }

}
