/*
 * Serves as the base for ad-network adapters that request a batch of native ads for one ad unit,
 * keeping load state and callbacks on the Android main thread. loadAd checks the ad unit and the
 * shared AdapterStatus, queues a "loading" message, then hands off to the subclass's loadAdImpl.
 * Subclasses report results by calling the post*Message methods from any thread, and InnerHandler
 * replays them on the main looper. There it updates mStatus and forwards each event to the
 * InnerAdListener under the ad unit's id. destroy is also funnelled through the handler, so
 * teardown runs after events that are already queued.
 */
package com.ralredex.sdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralredex.sdk.AdError;
import com.ralredex.sdk.internal.InnerAdListener;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class NativeAdsManagerAdapter extends BaseAdAdapter {
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected AdUnit mAdUnit;
    /**
     * Number of ads requested for this batch; this class only logs it, so subclasses decide how to
     * use it.
     */
    protected int mCount;
    /**
     * Load state shared by canLoad, isReady and the handler, which moves it to loading, loaded or
     * failed as messages arrive.
     */
    protected AdapterStatus mStatus;
    /**
     * Optional; it stays null until setAdListener is called, and every callback in the handler
     * checks it first.
     */
    private InnerAdListener mInnerAdListener;

    /**
     * Message codes understood by InnerHandler; post*Message builds the messages from these codes
     * and handleMessage switches on msg.what.
     */
    private static final int MSG_AD_LOADING = 0;
    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_SHOWN = 2;
    private static final int MSG_AD_CLICKED = 3;
    private static final int MSG_AD_CLOSED = 4;
    private static final int MSG_AD_LOAD_FAILED = 5;
    private InnerHandler mInnerHandler;

    public NativeAdsManagerAdapter(Context context, AdUnit adUnit, int count) {
        this.mContext = context;
        this.mAdUnit = adUnit;
        this.mCount = count;
        // Timeouts and freeze time come from the ad unit, so each adapter instance follows its own
        // unit's configuration.
        this.mStatus = new AdapterStatus(adUnit.mRequestTimeOut, adUnit.mCacheTimeOut, adUnit.mFreezeTime);
        this.mInnerHandler = new InnerHandler(this);

        LogUtil.d(TAG, "adUnit is " + mAdUnit + ", request count is " + mCount);
    }

    @Override
    public void setAdListener(InnerAdListener adListener) {
        this.mInnerAdListener = adListener;
    }

    @Override
    public boolean loadAd() {
        // Both the ad unit and this adapter's status must allow a load; otherwise nothing is
        // posted and false is returned.
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            // The loading message is queued before loadAdImpl runs, so a loaded or failed result
            // that the subclass posts right away is still handled after setLoading.
            postAdLoadingMessage();
            loadAdImpl();
            return true;
        } else {
            LogUtil.d(TAG, "cannot loadAd");
        }
        return false;
    }

    @Override
    public boolean canLoad() {
        // Both checks must pass, so a unit-level block stops loading even when this adapter's
        // status would allow it.
        return mAdUnit.canLoad() && mStatus.canLoad();
    }

    @Override
    public boolean isReady() {
        return mStatus.isReady();
    }

    @Override
    public AdapterStatus getStatus() {
        return mStatus;
    }

    public int getMediationId() {
        return this.mAdUnit.mMediationId;
    }

    public String getMediationAdUnitId() {
        return this.mAdUnit.mAdUnitId;
    }

    @Override
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        // Posting instead of calling directly runs destroyImpl on the main thread, after any
        // result messages that were queued earlier.
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                destroyImpl();
            }
        });
    }

    /**
     * These helpers may be called from any thread; they only enqueue a message, and the state
     * change and listener callback happen later on the main thread.
     */
    protected void postAdLoadingMessage() {
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_LOADING));
    }

    protected void postAdLoadedMessage() {
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_LOADED));
    }

    protected void postAdShownMessage() {
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_SHOWN));
    }

    protected void postAdClickedMessage() {
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_CLICKED));
    }

    protected void postAdCloseMessage() {
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_CLOSED));
    }

    protected void postAdLoadFailedMessage(AdError error) {
        // The AdError travels in msg.obj, and the handler reads it back to decide whether the
        // failure freezes the adapter.
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_LOAD_FAILED, error));
    }

    protected abstract void loadAdImpl();
    protected abstract void destroyImpl();

    public abstract List<NativeAdAdapter> getAds();

    /**
     * Static with a weak reference, so queued messages do not keep a discarded adapter alive; once
     * it is collected, pending messages are dropped.
     */
    private static class InnerHandler extends Handler {
        private WeakReference<NativeAdsManagerAdapter> mAdapterRef;

        InnerHandler(NativeAdsManagerAdapter adapter) {
            // Bound to the main looper, so status updates and listener callbacks always run on the
            // UI thread, whichever thread posted them.
            super(Looper.getMainLooper());
            mAdapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NativeAdsManagerAdapter adapter = mAdapterRef.get();
            if (adapter == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AD_LOADING:
                    LogUtil.d(adapter.TAG, "ad loading");
                    adapter.mStatus.setLoading();
                    break;
                case MSG_AD_LOADED:
                    // getAds is called here only to log how many ads arrived; a null list is
                    // logged as size 0.
                    List<NativeAdAdapter> ads = adapter.getAds();
                    if (ads != null) {
                        LogUtil.d(adapter.TAG, "ad loaded, size is " + ads.size());
                    } else {
                        LogUtil.d(adapter.TAG, "ad loaded, size is 0");
                    }
                    adapter.mStatus.setLoaded();
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onAdLoaded(adapter.mAdUnit.mAdUnitId);
                    }
                    break;
                case MSG_AD_LOAD_FAILED:
                    AdError error = (AdError) msg.obj;
                    LogUtil.d(adapter.TAG, "ad failed, " + error);
                    // The error decides whether the status enters its freeze period before another
                    // load is allowed.
                    adapter.mStatus.setFailed(error.needFreeze());
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onAdFailedToLoad(adapter.mAdUnit.mAdUnitId, error);
                    }
                    break;
                case MSG_AD_SHOWN:
                    LogUtil.d(adapter.TAG, "ad shown");
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onAdShown(adapter.mAdUnit.mAdUnitId);
                    }
                    break;
                case MSG_AD_CLICKED:
                    LogUtil.d(adapter.TAG, "ad clicked");
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onAdClicked(adapter.mAdUnit.mAdUnitId);
                    }
                    break;
                case MSG_AD_CLOSED:
                    LogUtil.d(adapter.TAG, "ad closed");
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onAdClosed(adapter.mAdUnit.mAdUnitId);
                    }
                    break;
            }
        }
    }

}
