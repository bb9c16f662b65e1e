/*
 * Serves as the base for rewarded-video ad-network adapters, handling loading, a single guarded
 * show and reward callbacks for one ad unit. loadAd checks the ad unit and the AdapterStatus,
 * queues a loading message, then calls the subclass's loadAdImpl. show runs showImpl on the main
 * thread only when the ad is ready and not already on screen. Subclasses report loading, display,
 * playback and reward events through the post*Message methods, and InnerHandler applies them on
 * the main looper: it updates mStatus and mIsShown and forwards each event to an
 * InnerRewardedVideoAdListener. Closing the ad marks the status consumed, so the same ad is not
 * shown twice.
 */
package com.ralredex.sdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralredex.sdk.AdError;
import com.ralredex.sdk.RewardedVideoAd;
import com.ralredex.sdk.internal.InnerAdListener;
import com.ralredex.sdk.internal.InnerRewardedVideoAdListener;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;

public abstract class RewardedVideoAdAdapter extends BaseAdAdapter{
    protected final String TAG = getClass().getSimpleName();

    protected InnerHandler mInnerHandler;
    protected Context mContext;
    protected AdUnit mAdUnit;
    protected AdapterStatus mStatus;
    /**
     * Holds the rewarded-specific listener type, so that video and reward callbacks can be
     * forwarded; it may stay null.
     */
    private InnerRewardedVideoAdListener mInnerAdListener;
    /**
     * Set when the shown message is handled and cleared on close; show uses it to refuse a second
     * display while an ad is on screen.
     */
    private boolean mIsShown;

    private static final int MSG_AD_LOADING = 0;
    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_SHOWN = 2;
    private static final int MSG_AD_CLICKED = 3;
    private static final int MSG_AD_CLOSED = 4;
    private static final int MSG_AD_LOAD_FAILED = 5;
    /**
     * Codes 6 to 9 extend the shared load and display events with video progress and reward
     * outcomes.
     */
    private static final int MSG_VIDEO_START = 6;
    private static final int MSG_VIDEO_COMPLETED = 7;
    private static final int MSG_REWARDED = 8;
    private static final int MSG_REWARD_FAILED = 9;

    public RewardedVideoAdAdapter(Context context, AdUnit adUnit) {
        this.mContext = context;
        this.mAdUnit = adUnit;
        this.mStatus = new AdapterStatus(adUnit.mRequestTimeOut, adUnit.mCacheTimeOut, adUnit.mFreezeTime);
        this.mInnerHandler = new InnerHandler(this);

        LogUtil.d(TAG, "adUnit is " + mAdUnit);
    }

    @Override
    public void setAdListener(InnerAdListener adListener) {
        LogUtil.d(TAG, "setAdListener");
        // The listener passed in must be an InnerRewardedVideoAdListener, because the cast throws
        // ClassCastException for any other InnerAdListener.
        this.mInnerAdListener = (InnerRewardedVideoAdListener) adListener;
    }

    @Override
    public boolean loadAd() {
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            // Queuing the loading message before loadAdImpl ensures a result that the subclass
            // posts right away is handled after setLoading.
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
        // The ad unit and this adapter's status must both allow a load; if either refuses, loadAd
        // returns false without posting anything.
        return mAdUnit.canLoad() && getStatus().canLoad();
    }

    @Override
    public boolean isReady() {
        return getStatus().isReady();
    }

    @Override
    public AdapterStatus getStatus() {
        return mStatus;
    }

    protected abstract void loadAdImpl();
    protected abstract void showImpl();
    protected abstract void destroyImpl();

    /**
     * No-op hook; subclasses that pass reward parameters to their network override it.
     */
    public void setRewardData(RewardedVideoAd.RewardInData data) {
    }

    public void show() {
        // A show is allowed only when the status reports ready and no ad is currently displayed;
        // otherwise the call is logged and ignored.
        if (isReady() && !mIsShown) {
            // showImpl is posted to the main looper instead of being called directly, so the
            // network's show runs on the UI thread whatever thread called show.
            this.mInnerHandler.post(new Runnable() {
                @Override
                public void run() {
                    showImpl();
                }
            });
            LogUtil.d(TAG, "showAd, isReady");
            // The show request is reported right away, before showImpl actually runs on the
            // handler.
            reportAdCallShow(mContext, this.mAdUnit);
        } else {
            LogUtil.d(TAG, "showAd, is not Ready or isShown");
        }
    }

    /**
     * resume and pause only log here; subclasses override them to forward lifecycle events.
     */
    public void resume() {
        LogUtil.d(TAG, "resume");
    }

    public void pause() {
        LogUtil.d(TAG, "pause");
    }

    @Override
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        // Posting puts destroyImpl on the main thread, behind any event messages that are already
        // queued.
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                destroyImpl();
            }
        });
    }

    public int getMediationId() {
        return this.mAdUnit.mMediationId;
    }

    public String getMediationAdUnitId() {
        return this.mAdUnit.mAdUnitId;
    }

    protected void postAdLoadingMessage() {
        // Empty messages are enough for events that carry no data; the failure and reward messages
        // attach their payload in msg.obj.
        mInnerHandler.sendEmptyMessage(MSG_AD_LOADING);
    }

    protected void postAdLoadedMessage() {
        mInnerHandler.sendEmptyMessage(MSG_AD_LOADED);
    }

    protected void postAdShownMessage() {
        mInnerHandler.sendEmptyMessage(MSG_AD_SHOWN);
    }

    protected void postAdClickedMessage() {
        mInnerHandler.sendEmptyMessage(MSG_AD_CLICKED);
    }

    protected void postAdCloseMessage() {
        mInnerHandler.sendEmptyMessage(MSG_AD_CLOSED);
    }

    protected void postAdLoadFailedMessage(AdError error) {
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_LOAD_FAILED, error));
    }

    protected void postVideoStartMessage() {
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_VIDEO_START));
    }

    protected void postVideoCompletedMessage() {
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_VIDEO_COMPLETED));
    }

    protected void postRewardedMessage(RewardedVideoAd.RewardItem item) {
        // The RewardItem rides in msg.obj and reaches the listener unchanged in onRewarded.
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_REWARDED, item));
    }

    protected void postRewardFailedMessage() {
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_REWARD_FAILED));
    }

    /**
     * Static with a weak reference, so pending messages do not keep a discarded adapter alive;
     * once it is collected, its messages are silently dropped.
     */
    protected static class InnerHandler extends Handler {
        private WeakReference<RewardedVideoAdAdapter> mAdapterRef;

        InnerHandler(RewardedVideoAdAdapter adapter) {
            super(Looper.getMainLooper());
            mAdapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RewardedVideoAdAdapter adapter = mAdapterRef.get();
            if (adapter == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AD_LOADING:
                    LogUtil.d(adapter.TAG, "ad loading");
                    adapter.getStatus().setLoading();
                    break;
                case MSG_AD_LOADED:
                    LogUtil.d(adapter.TAG, "ad loaded");
                    adapter.getStatus().setLoaded();
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onAdLoaded(adapter.mAdUnit.mAdUnitId);
                    }
                    break;
                case MSG_AD_LOAD_FAILED:
                    LogUtil.d(adapter.TAG, "ad load failed " + msg.obj);
                    // The AdError in msg.obj decides, through needFreeze, whether the status
                    // enters its freeze period before the next load.
                    adapter.mStatus.setFailed(((AdError) msg.obj).needFreeze());
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onAdFailedToLoad(adapter.mAdUnit.mAdUnitId, (AdError) msg.obj);
                    }
                    break;
                case MSG_AD_SHOWN:
                    LogUtil.d(adapter.TAG, "ad shown");
                    // Setting this flag here rather than in show means the guard holds from the
                    // moment the network confirms display.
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
                    // Closing clears the shown flag and marks the status consumed, so isReady no
                    // longer lets the same ad be shown again.
                    adapter.mIsShown = false;
                    adapter.getStatus().setConsumed();
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onAdClosed(adapter.mAdUnit.mAdUnitId);
                    }
                    break;
                case MSG_VIDEO_START:
                    LogUtil.d(adapter.TAG, "video start");
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onVideoStarted(adapter.mAdUnit.mAdUnitId);
                    }
                    break;
                case MSG_VIDEO_COMPLETED:
                    LogUtil.d(adapter.TAG, "video completed");
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onVideoCompleted(adapter.mAdUnit.mAdUnitId);
                    }
                    break;
                case MSG_REWARDED:
                    LogUtil.d(adapter.TAG, "rewarded");
                    if (adapter.mInnerAdListener != null) {
                        // The cast happens only when a listener exists, so the payload is never
                        // read if no one is listening.
                        RewardedVideoAd.RewardItem item = (RewardedVideoAd.RewardItem) msg.obj;
                        adapter.mInnerAdListener.onRewarded(adapter.mAdUnit.mAdUnitId, item);
                    }
                    break;
                case MSG_REWARD_FAILED:
                    LogUtil.d(adapter.TAG, "reward failed");
                    if (adapter.mInnerAdListener != null) {
                        adapter.mInnerAdListener.onRewardFailed(adapter.mAdUnit.mAdUnitId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
