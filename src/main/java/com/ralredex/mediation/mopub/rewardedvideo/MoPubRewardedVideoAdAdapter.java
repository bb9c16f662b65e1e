/*
 * Connects MoPub rewarded video ads to the rewarded video adapter base class. One static listener,
 * installed through MoPubRewardedVideos.setRewardedVideoListener by the first adapter built, fans
 * every MoPub callback out to the registered adapters that match its ad unit id. Loading,
 * readiness and showing all go through MoPub using the adapter's ad unit id, and their outcomes
 * come back only through that shared listener. Loading is allowed only after the MoPub SDK reports
 * it is initialized, and resume and pause are passed on to MoPub with the adapter's context used
 * as an Activity.
 */
package com.ralredex.mediation.mopub.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.ralredex.mediation.mopub.init.MoPubHelper;
import com.ralredex.sdk.RewardedVideoAd;
import com.ralredex.sdk.base.RewardedVideoAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MoPubRewardedVideoAdAdapter extends RewardedVideoAdAdapter {

    /**
     * Set only once, in the first constructor call, and never cleared, so it stays installed after
     * every adapter has been destroyed.
     */
    private static MoPubRewardedVideoListener listener;
    /**
     * Adapters add themselves when constructed and remove themselves when destroyed. Each callback
     * reaches those built for the ad unit it names.
     */
    private static final List<MoPubRewardedVideoAdAdapter> adapters = new ArrayList<>();

    public MoPubRewardedVideoAdAdapter(Context context, AdUnit adUnit) {
        super(context, adUnit);
        // The lock stops two adapters built at the same time from both creating and installing a
        // listener. Only the first adapter builds the listener, which serves every registered
        // adapter.
        synchronized (MoPubRewardedVideoAdAdapter.class) {
            adapters.add(this);
            if (listener == null) {
                listener = new MoPubRewardedVideoListener() {
                    @Override
                    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                        // Several adapters may be built for the same ad unit id; each of them is
                        // told about the load.
                        for (MoPubRewardedVideoAdAdapter adapter : adapters) {
                            if (adapter.isCurrentAdUnit(adUnitId)) {
                                adapter.postAdLoadedMessage();
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                        for (MoPubRewardedVideoAdAdapter adapter : adapters) {
                            if (adapter.isCurrentAdUnit(adUnitId)) {
                                // MoPubHelper turns the MoPub error code into the SDK's AdError
                                // before it is posted.
                                adapter.postAdLoadFailedMessage(MoPubHelper.getAdError(errorCode));
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoStarted(@NonNull String adUnitId) {
                        for (MoPubRewardedVideoAdAdapter adapter : adapters) {
                            if (adapter.isCurrentAdUnit(adUnitId)) {
                                adapter.postVideoStartMessage();
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                        // The video will not play, so the ad ends here as if closed.
                        for (MoPubRewardedVideoAdAdapter adapter : adapters) {
                            if (adapter.isCurrentAdUnit(adUnitId)) {
                                adapter.postAdCloseMessage();
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoClicked(@NonNull String adUnitId) {
                        for (MoPubRewardedVideoAdAdapter adapter : adapters) {
                            if (adapter.isCurrentAdUnit(adUnitId)) {
                                adapter.postAdClickedMessage();
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoClosed(@NonNull String adUnitId) {
                        for (MoPubRewardedVideoAdAdapter adapter : adapters) {
                            if (adapter.isCurrentAdUnit(adUnitId)) {
                                adapter.postAdCloseMessage();
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                        // Completion reports a set of ad unit ids. A reward is posted only to the
                        // adapters whose unit is in that set, and when MoPub marks it successful.
                        for (MoPubRewardedVideoAdAdapter adapter : adapters) {
                            // This compares the id directly instead of calling isCurrentAdUnit, so
                            // the empty-id guard does not apply here. For example, with the set
                            // {"a", "b"} and adapters for "a" and "c", only the "a" adapter gets a
                            // reward.
                            if (adUnitIds.contains(adapter.mAdUnit.mAdUnitId) && reward.isSuccessful()) {
                                RewardedVideoAd.RewardItem rewardItem = new RewardedVideoAd.RewardItem(reward.getLabel(), reward.getAmount());
                                adapter.postRewardedMessage(rewardItem);
                            }
                        }
                    }
                };
                // Setting the listener inside the lock makes sure it is installed only once, by
                // the thread that created it.
                MoPubRewardedVideos.setRewardedVideoListener(listener);
            }
        }
    }

    /**
     * A null or empty id never matches, so any callback that has no id reaches no adapter.
     */
    private boolean isCurrentAdUnit(String adUnitId) {
        return !TextUtils.isEmpty(adUnitId) && adUnitId.equals(mAdUnit.mAdUnitId);
    }

    @Override
    public boolean canLoad() {
        // Even when the base class allows loading, nothing is requested until MoPub finishes
        // initializing.
        return super.canLoad() && MoPub.isSdkInitialized();
    }

    @Override
    protected void loadAdImpl() {
        // Consent is refreshed before every request, so each load uses the current consent state.
        MoPubHelper.updateConsent();
        MoPubRewardedVideos.loadRewardedVideo(mAdUnit.mAdUnitId);
    }

    @Override
    public boolean isReady() {
        // Both checks must pass: the base class's own state and MoPub holding a loaded video for
        // this ad unit.
        return super.isReady() && MoPubRewardedVideos.hasRewardedVideo(mAdUnit.mAdUnitId);
    }

    @Override
    protected void showImpl() {
        // The result of showing is reported through the shared listener's started, clicked, closed
        // and completed callbacks.
        MoPubRewardedVideos.showRewardedVideo(mAdUnit.mAdUnitId, "");
    }

    @Override
    protected void destroyImpl() {
        synchronized (MoPubRewardedVideoAdAdapter.class) {
            // This uses the same lock as the constructor's add. After removal the adapter gets no
            // more MoPub callbacks.
            adapters.remove(this);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // The cast requires that the context passed to the constructor is an Activity; any other
        // context throws ClassCastException here and in pause.
        MoPub.onResume((Activity) mContext);
    }

    @Override
    public void pause() {
        super.pause();
        MoPub.onPause((Activity) mContext);
    }
}
