/*
 * Runs a priority waterfall for one placement on the main thread. loadAd waits for the config,
 * startLoad builds the adapters once from the placement's enabled units, and loadNext walks them
 * by index until one fills or all have failed. Every adapter reports through its own UnitListener,
 * which sends load results to onUnitLoaded and onUnitFailed and passes display and reward events
 * on to the app's listener. mLoading marks a waterfall in progress, mLoadIndex the unit being
 * waited on and mLastError the latest unit failure, while subclasses supply createAdapter and show
 * calls that choose from getReadyAdapter.
 */
package com.ralredex.sdk.internal.adcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralredex.sdk.AdError;
import com.ralredex.sdk.AdListener;
import com.ralredex.sdk.RewardedVideoAd;
import com.ralredex.sdk.RewardedVideoAdListener;
import com.ralredex.sdk.base.BaseAdAdapter;
import com.ralredex.sdk.internal.InnerRewardedVideoAdListener;
import com.ralredex.sdk.internal.adconfig.AdConfigManager;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The waterfall of one placement: one adapter per enabled unit, loaded by priority, falling to the
 * next unit on a failure or a request timeout. The first fill is reported once, and a failure once
 * every unit has failed. The ad events of every unit pass through to the app's listener. Runs on
 * the main thread.
 */
public abstract class AdCore<T extends BaseAdAdapter> {
    protected final String TAG = getClass().getSimpleName();
    protected final Context mContext;
    protected final String mPlacementId;
    protected AdListener mAdListener;
    /**
     * Units and their adapters, highest priority first.
     */
    protected final List<AdUnit> mAdUnits = new ArrayList<>();
    /**
     * Kept parallel to mAdUnits, so index i of both lists is the same unit; onUnitLoaded and
     * RewardedVideoCore rely on this.
     */
    protected final List<T> mAdapters = new ArrayList<>();
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards adapter creation, so a second load reuses the adapters built by the first instead of
     * building new ones.
     */
    private boolean mCreated = false;
    private boolean mDestroyed = false;
    private boolean mLoading = false;
    /**
     * Index of the unit whose result is awaited; set to -1 so that loadNext's pre-increment starts
     * at 0.
     */
    private int mLoadIndex;
    private AdError mLastError;

    protected AdCore(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    protected abstract T createAdapter(AdUnit adUnit);

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Waits for the ad config when it has not arrived yet.
     */
    public void loadAd() {
        AdConfigManager.getInstance().runWhenArrived(new Runnable() {
            @Override
            public void run() {
                startLoad();
            }
        });
    }

    private void startLoad() {
        // A loadAd made while a waterfall is running is dropped rather than queued, and after
        // destroy every later load is dropped.
        if (mDestroyed || mLoading) {
            return;
        }
        if (!mCreated) {
            mCreated = true;
            // Sorting a copy leaves the config's own list in its original order.
            List<AdUnit> adUnits = new ArrayList<>(AdConfigManager.getInstance().getAdConfig().getAdUnits(mPlacementId));
            Collections.sort(adUnits);
            for (AdUnit adUnit : adUnits) {
                // Disabled units, and units whose network has no adapter, are skipped, so indexes
                // count only the units that got an adapter.
                T adapter = adUnit.mEnable ? createAdapter(adUnit) : null;
                if (adapter != null) {
                    adapter.setAdListener(new UnitListener(adapter));
                    mAdUnits.add(adUnit);
                    mAdapters.add(adapter);
                }
            }
        }
        LogUtil.d(TAG, "load " + mPlacementId + ", units: " + mAdapters.size());
        mLoading = true;
        // Cleared so that a failure left over from an earlier waterfall never becomes the error
        // this one reports.
        mLastError = null;
        mLoadIndex = -1;
        loadNext();
    }

    private void loadNext() {
        // Each pass tries the next unit. An adapter that is already ready ends the waterfall as a
        // fill, one whose loadAd returns true is waited on, and one returning false is skipped at
        // once. For example, with three units where the first returns false and the second starts
        // loading, the loop stops at index 1 until that unit reports.
        while (++mLoadIndex < mAdapters.size()) {
            final T adapter = mAdapters.get(mLoadIndex);
            if (adapter.isReady()) {
                onUnitLoaded(adapter);
                return;
            }
            if (adapter.loadAd()) {
                final AdUnit adUnit = mAdUnits.get(mLoadIndex);
                if (adUnit.hasTimeOut()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getStatus().isRequestTimeOut()) {
                                onUnitFailed(adapter, new AdError(AdError.ERROR_CODE_TIMEOUT));
                            }
                        }
                    }, adUnit.mRequestTimeOut * 1000L + 1);
                }
                return;
            }
        }
        // Reached once every unit has failed or been skipped, or straight away when there are no
        // units; if no unit failure was recorded, the error reported is no fill.
        mLoading = false;
        AdError error = mLastError != null ? mLastError : new AdError(AdError.ERROR_CODE_NO_FILL);
        LogUtil.d(TAG, "load failed, " + error);
        if (mAdListener != null) {
            mAdListener.onAdFailedToLoad(error);
        }
    }

    private void onUnitLoaded(T adapter) {
        // A fill from any adapter ends the waterfall, even one from an earlier unit that timed out
        // and then loaded late; fills after the first are not reported.
        if (mLoading) {
            mLoading = false;
            String mediation = mAdUnits.get(mAdapters.indexOf(adapter)).getMediationName();
            LogUtil.d(TAG, "loaded by " + mediation);
            if (mAdListener != null) {
                mAdListener.onAdLoaded(mediation);
            }
        }
    }

    private void onUnitFailed(T adapter, AdError error) {
        // Only a failure from the unit being waited on moves the waterfall forward, so a late
        // failure from a unit already passed over by a timeout is dropped.
        if (mLoading && mAdapters.indexOf(adapter) == mLoadIndex) {
            mLastError = error;
            loadNext();
        }
    }

    public boolean isReady() {
        return getReadyAdapter() != null;
    }

    /**
     * The highest-priority ready adapter, or null.
     */
    protected T getReadyAdapter() {
        for (T adapter : mAdapters) {
            if (adapter.isReady()) {
                return adapter;
            }
        }
        return null;
    }

    /**
     * Clearing the lists makes isReady false and getReadyAdapter null from then on; a timeout
     * check still pending gets index -1 for its adapter and does nothing.
     */
    public void destroy() {
        mDestroyed = true;
        for (T adapter : mAdapters) {
            adapter.destroy();
        }
        mAdapters.clear();
        mAdUnits.clear();
    }

    /**
     * Takes the events of one unit's adapter, or of the ads that it hands out.
     */
    protected class UnitListener implements InnerRewardedVideoAdListener {
        private final T mAdapter;

        UnitListener(T adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onAdLoaded(String unitId) {
            onUnitLoaded(mAdapter);
        }

        @Override
        public void onAdFailedToLoad(String unitId, AdError adError) {
            onUnitFailed(mAdapter, adError);
        }

        @Override
        public void onAdClosed(String unitId) {
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
        }

        @Override
        public void onAdShown(String unitId) {
            if (mAdListener != null) {
                mAdListener.onAdShown();
            }
        }

        @Override
        public void onAdClicked(String unitId) {
            if (mAdListener != null) {
                mAdListener.onAdClicked();
            }
        }

        @Override
        public void onRewarded(String unitId, RewardedVideoAd.RewardItem rewardItem) {
            // Reward and video events reach the app only when its listener is a
            // RewardedVideoAdListener; otherwise they are dropped.
            if (mAdListener instanceof RewardedVideoAdListener) {
                ((RewardedVideoAdListener) mAdListener).onRewarded(rewardItem);
            }
        }

        @Override
        public void onRewardFailed(String unitId) {
            if (mAdListener instanceof RewardedVideoAdListener) {
                ((RewardedVideoAdListener) mAdListener).onRewardFailed();
            }
        }

        @Override
        public void onVideoStarted(String unitId) {
            if (mAdListener instanceof RewardedVideoAdListener) {
                ((RewardedVideoAdListener) mAdListener).onVideoStarted();
            }
        }

        @Override
        public void onVideoCompleted(String unitId) {
            if (mAdListener instanceof RewardedVideoAdListener) {
                ((RewardedVideoAdListener) mAdListener).onVideoCompleted();
            }
        }
    }
}
