/*
 * Adds two ways of showing a loaded banner to the shared waterfall. getAdView hands the ready
 * adapter's view to the app. The showUnity overloads instead place the banner through the
 * adapter's own popup and remember that adapter, so later position and hide calls reach the same
 * popup. Every overload ends in the four-argument showUnity, filling in no fade and zero margins.
 */
package com.ralredex.sdk.internal.adcore;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.ralredex.sdk.base.BannerAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.internal.factory.AdapterFactory;

/**
 * Banner in the app's layout (getAdView) or, through the *Unity calls, in the adapter's popup over
 * the Activity.
 */
public class BannerAdCore extends AdCore<BannerAdAdapter> {
    /**
     * The adapter whose popup was shown last.
     */
    private BannerAdAdapter mUnityAdapter;

    public BannerAdCore(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected BannerAdAdapter createAdapter(AdUnit adUnit) {
        // Builds the adapter by reflection through a public constructor taking a Context and an
        // AdUnit, and gets null for a network that has no such class.
        return AdapterFactory.BANNER.createAdapter(adUnit.mMediationId,
                new Class<?>[]{Context.class, AdUnit.class}, mContext, adUnit);
    }

    public View getAdView() {
        BannerAdAdapter adapter = getReadyAdapter();
        return adapter != null ? adapter.getAdView() : null;
    }

    public void loadAdUnity() {
        loadAd();
    }

    public void showUnity(int position) {
        showUnity(position, 0, new int[0]);
    }

    /**
     * Java prefers this overload to the varargs one when given two ints, so showUnity(1, 300)
     * means a 300 ms fade, not a margin of 300.
     */
    public void showUnity(int position, int animDuration) {
        showUnity(position, animDuration, new int[0]);
    }

    /**
     * Reached when the second argument is an int array of margins; the fade is left at none.
     */
    public void showUnity(int position, int... margins) {
        showUnity(position, 0, margins);
    }

    /**
     * position is the popup's position code, animDuration a fade-in in milliseconds, and margins
     * the left and top dp offsets from where the position puts the banner.
     */
    public void showUnity(int position, final int animDuration, int... margins) {
        final BannerAdAdapter adapter = getReadyAdapter();
        if (adapter == null) {
            return;
        }
        // Remembered before showing, so setPositionUnity and hideUnity act on this popup even if
        // another adapter becomes ready later.
        mUnityAdapter = adapter;
        // A missing margin defaults to 0, and entries after the second are ignored.
        adapter.setMarginsUnity(margins.length > 0 ? margins[0] : 0, margins.length > 1 ? margins[1] : 0);
        adapter.setPositionUnity(position);
        adapter.showUnity();
        if (animDuration > 0) {
            // Posted to the main thread, so the fade starts on a later turn of the loop; it
            // animates alpha from 0 to 1 over animDuration milliseconds.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                    fadeIn.setDuration(animDuration);
                    adapter.getAdView().startAnimation(fadeIn);
                }
            });
        }
    }

    /**
     * Both position calls and hideUnity do nothing until a showUnity has found a ready adapter.
     */
    public void setPositionUnity(int positionCode) {
        if (mUnityAdapter != null) {
            mUnityAdapter.setPositionUnity(positionCode);
        }
    }

    public void setPositionUnity(int left, int top) {
        if (mUnityAdapter != null) {
            mUnityAdapter.setPositionUnity(left, top);
        }
    }

    public void hideUnity() {
        if (mUnityAdapter != null) {
            mUnityAdapter.hideUnity();
        }
    }
}
