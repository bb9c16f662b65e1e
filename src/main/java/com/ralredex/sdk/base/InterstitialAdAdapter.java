/*
 * Abstract base for interstitial ad adapters: subclasses implement loadAdImpl, showImpl and
 * destroyImpl and report events through the post*Message methods. A main-looper handler applies
 * those events to the shared AdapterStatus and mIsShown, then forwards them to the
 * InnerAdListener. The shown message sets mIsShown; the closed message clears it and marks the
 * status consumed. show() is refused unless the status is ready and no show is in progress.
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

public abstract class InterstitialAdAdapter extends BaseAdAdapter {
    private static final int MSG_AD_LOADING = 0;
    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_SHOWN = 2;
    private static final int MSG_AD_CLICKED = 3;
    private static final int MSG_AD_CLOSED = 4;
    private static final int MSG_AD_LOAD_FAILED = 5;

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected AdUnit mAdUnit;
    protected AdapterStatus mStatus;
    private InnerAdListener mInnerAdListener;
    private InnerHandler mInnerHandler;
    /**
     * Written only by the handler on the main thread; show and isShown read it from the caller's
     * thread.
     */
    private boolean mIsShown;

    public InterstitialAdAdapter(Context context, AdUnit adUnit) {
        mContext = context;
        mAdUnit = adUnit;
        mStatus = new AdapterStatus(adUnit.mRequestTimeOut, adUnit.mCacheTimeOut, adUnit.mFreezeTime);
        mInnerHandler = new InnerHandler(this);
        LogUtil.d(TAG, "adUnit is " + mAdUnit);
    }

    @Override
    public void setAdListener(InnerAdListener listener) {
        LogUtil.d(TAG, "setAdListener");
        mInnerAdListener = listener;
    }

    @Override
    public boolean loadAd() {
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            // Queued before the loadAdImpl runnable, so the status becomes loading before the
            // subclass starts.
            postAdLoadingMessage();
            mInnerHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadAdImpl();
                }
            });
            // True means the load was queued, not that it finished.
            return true;
        } else {
            LogUtil.d(TAG, "cannot loadAd");
            return false;
        }
    }

    @Override
    public boolean canLoad() {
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

    public void show() {
        // mIsShown turns true only when the subclass posts the shown message, so two show calls
        // made before that both pass this check.
        if (isReady() && !mIsShown) {
            mInnerHandler.post(new Runnable() {
                @Override
                public void run() {
                    showImpl();
                }
            });
            LogUtil.d(TAG, "showAd, isReady");
            // Reported on the caller's thread right away, before the posted showImpl runs.
            reportAdCallShow(mContext, mAdUnit);
        } else {
            LogUtil.d(TAG, "showAd, is not Ready");
        }
    }

    public boolean isShown() {
        return mIsShown;
    }

    public int getMediationId() {
        return mAdUnit.mMediationId;
    }

    public String getMediationAdUnitId() {
        return mAdUnit.mAdUnitId;
    }

    @Override
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        // Posted so destroyImpl runs on the main thread after any load or show already queued.
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                destroyImpl();
            }
        });

    }

    protected abstract void loadAdImpl();

    protected abstract void showImpl();

    protected abstract void destroyImpl();

    protected void postAdLoadingMessage() {
        // obtainMessage with only a code sends the same kind of message as sendEmptyMessage.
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
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_LOAD_FAILED, error));
    }

    private static class InnerHandler extends Handler {
        private WeakReference<InterstitialAdAdapter> mAdapterRef;

        InnerHandler(InterstitialAdAdapter adapter) {
            super(Looper.getMainLooper());
            mAdapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InterstitialAdAdapter adapter = mAdapterRef.get();
            if (adapter != null) {
                switch (msg.what) {
                    case MSG_AD_LOADING:
                        LogUtil.d(adapter.TAG, "ad loading");
                        adapter.mStatus.setLoading();
                        break;
                    case MSG_AD_LOADED:
                        LogUtil.d(adapter.TAG, "ad loaded");
                        adapter.mStatus.setLoaded();
                        if (adapter.mInnerAdListener != null) {
                            adapter.mInnerAdListener.onAdLoaded(adapter.mAdUnit.mAdUnitId);
                        }
                        break;
                    case MSG_AD_SHOWN:
                        LogUtil.d(adapter.TAG, "ad shown");
                        // Set here rather than in show(), so a show only counts once the subclass
                        // reports it.
                        adapter.mIsShown = true;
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
                        // Closing consumes the loaded ad, and clearing mIsShown lets a later show
                        // pass its check.
                        adapter.mStatus.setConsumed();
                        adapter.mIsShown = false;
                        if (adapter.mInnerAdListener != null) {
                            adapter.mInnerAdListener.onAdClosed(adapter.mAdUnit.mAdUnitId);
                        }
                        break;
                    case MSG_AD_LOAD_FAILED:
                        AdError error = (AdError) msg.obj;
                        LogUtil.d(adapter.TAG, "ad failed, error is " + error.toString());
                        // The error is dereferenced here, so postAdLoadFailedMessage must get a
                        // non-null AdError; its freeze flag goes to the status.
                        adapter.mStatus.setFailed(error.needFreeze());
                        if (adapter.mInnerAdListener != null) {
                            adapter.mInnerAdListener.onAdFailedToLoad(adapter.mAdUnit.mAdUnitId, error);
                        }
                        break;
                }
            }
        }
    }
}
