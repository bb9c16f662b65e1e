/*
 * Adapts the Google Mobile Ads rewarded video singleton to the mediation base class. Every adapter
 * of this class shares one static rewardedVideoAd and one static AdapterStatus, and adapterCount
 * tracks how many are alive. loadAdImpl installs the calling adapter's listener on the shared
 * instance before loading, so the adapter that loaded last receives the callbacks and forwards
 * them to the base class's post…Message methods. showImpl, resume and pause act on the shared
 * instance, and destroyImpl tears it down only when the count reaches zero, after which the next
 * constructor creates a fresh one.
 */
package com.ralredex.mediation.admob.rewardedvideo;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ralredex.mediation.admob.init.AdMobHelper;
import com.ralredex.sdk.AdError;
import com.ralredex.sdk.RewardedVideoAd;
import com.ralredex.sdk.base.AdapterStatus;
import com.ralredex.sdk.base.RewardedVideoAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.LogUtil;

public class AdMobRewardedVideoAdAdapter extends RewardedVideoAdAdapter {

    /**
     * Shared by all adapters of this class; null before the first constructor and after the last
     * destroyImpl.
     */
    private static com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;
    /**
     * Shared status, built from the first constructed adapter's AdUnit cache timeout and freeze
     * time.
     */
    private static AdapterStatus status;
    /**
     * Adapters of this class not yet destroyed. The last one destroyed destroys the shared instance,
     * and the next adapter constructed creates a new one.
     */
    private static int adapterCount;

    /**
     * Per-adapter listener that maps each Google callback to the matching base-class message;
     * leaving the application is only logged.
     */
    private RewardedVideoAdListener rewardedVideoListener =
            new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    postAdLoadedMessage();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    postAdShownMessage();
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    LogUtil.d(TAG, "onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    postAdCloseMessage();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    // The raw Google error code is passed straight into AdError, with no mapping
                    // like AppLovinHelper.getAdError.
                    postAdLoadFailedMessage(new AdError(errorCode));
                }

                @Override
                public void onRewardedVideoStarted() {
                    postVideoStartMessage();
                }

                @Override
                public void onRewardedVideoCompleted() {
                    postVideoCompletedMessage();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // A null RewardItem is still reported, as a null reward, so the rewarded
                    // message is always posted.
                    RewardedVideoAd.RewardItem sdkRewardItem = null;
                    if (rewardItem != null) {
                        sdkRewardItem = new RewardedVideoAd.RewardItem(rewardItem.getType(), rewardItem.getAmount());
                    }
                    postRewardedMessage(sdkRewardItem);
                }
            };

    public AdMobRewardedVideoAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        adapterCount++;
        // The instance is created from the context of the first adapter constructed, and again
        // after the last one was destroyed.
        if (rewardedVideoAd == null) {
            rewardedVideoAd =
                    MobileAds.getRewardedVideoAdInstance(mContext);
        }
        // Unlike rewardedVideoAd, status is never set back to null, so this runs only for the
        // first adapter ever constructed; later adapters' AdUnit timing values are not used.
        if (status == null) {
            status = new AdapterStatus(0, adUnit.mCacheTimeOut, adUnit.mFreezeTime);
        }
    }

    @Override
    public AdapterStatus getStatus() {
        return status;
    }

    @Override
    protected void loadAdImpl() {
        // The listener is set on every load because the instance is shared: whichever adapter
        // loads last receives all later callbacks, including those of a show started from another
        // adapter.
        rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);
        rewardedVideoAd.loadAd(mAdUnit.mAdUnitId, AdMobHelper.getAdRequest());
    }

    @Override
    protected void showImpl() {
        rewardedVideoAd.show();
    }

    @Override
    public void resume() {
        super.resume();
        // Forwards the lifecycle to the shared instance with this adapter's context, after the
        // base class has handled it.
        rewardedVideoAd.resume(mContext);
    }

    @Override
    public void pause() {
        super.pause();
        rewardedVideoAd.pause(mContext);
    }

    @Override
    protected void destroyImpl() {
        // Pre-decrement: with two live adapters, the first destroy drops the count to 1 and keeps
        // the instance, and the second drops it to 0 and destroys it.
        if (--adapterCount == 0) {
            rewardedVideoAd.destroy(mContext);
            rewardedVideoAd = null;
            // An ad loaded on the destroyed instance is gone with it.
            status.setIdle();
        }
    }

}
