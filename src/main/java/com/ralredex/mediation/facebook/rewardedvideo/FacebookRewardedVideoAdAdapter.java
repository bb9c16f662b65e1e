/*
 * Wraps the network's RewardedVideoAd for the mediation layer. The constructor creates the ad for
 * the unit id and attaches one listener. loadAdImpl, showImpl and destroyImpl forward straight to
 * that ad. The listener turns SDK callbacks into the base class's post*Message calls, including
 * the server-side reward result. isReady also requires that the loaded ad has not been
 * invalidated.
 */
package com.ralredex.mediation.facebook.rewardedvideo;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.ralredex.mediation.facebook.init.FacebookHelper;
import com.ralredex.sdk.base.RewardedVideoAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

public class FacebookRewardedVideoAdAdapter extends RewardedVideoAdAdapter {

  private RewardedVideoAd rewardedVideoAd;

  public FacebookRewardedVideoAdAdapter(Context context, AdUnit adUnit) {
    super(context, adUnit);
    // Runs before the network ad is created, once for each adapter instance.
    FacebookHelper.setTestDevice();
    rewardedVideoAd = new RewardedVideoAd(mContext, mAdUnit.mAdUnitId);
    // The listener field initializer has already run by this point, because instance initializers
    // run before the constructor body, so a non-null listener is attached.
    rewardedVideoAd.setAdListener(listener);
  }

  /**
   * Copies the caller's user id and currency into a RewardData and hands it to the network ad.
   */
  @Override public void setRewardData(com.ralredex.sdk.RewardedVideoAd.RewardInData rewardInData) {
    rewardedVideoAd.setRewardData(
            new RewardData(rewardInData.getUserId(), rewardInData.getCurrency()));
  }

  /**
   * Declared as the S2S listener type so the adapter also receives the reward-server success and
   * failure callbacks.
   */
  private RewardedVideoAdListener listener = new S2SRewardedVideoAdListener() {
    @Override public void onAdLoaded(Ad ad) {
      postAdLoadedMessage();
    }

    @Override public void onLoggingImpression(Ad ad) {
      postAdShownMessage();
    }

    @Override public void onAdClicked(Ad ad) {
      postAdClickedMessage();
    }

    @Override public void onRewardedVideoCompleted() {
      postVideoCompletedMessage();
    }

    @Override public void onRewardedVideoClosed() {
      postAdCloseMessage();
    }

    @Override public void onRewardServerSuccess() {
      // The server callback carries no reward payload, so null is posted.
      postRewardedMessage(null);
    }

    @Override public void onRewardServerFailed() {
      postRewardFailedMessage();
    }

    @Override public void onError(Ad ad, AdError error) {
      // Every onError is reported as a load failure, whatever stage of the ad's life it arrives
      // in.
      postAdLoadFailedMessage(FacebookHelper.getAdError(error));
    }
  };

  @Override protected void loadAdImpl() {
    rewardedVideoAd.loadAd();
  }

  @Override public boolean isReady() {
    // A loaded ad can later report itself invalidated; the adapter is then not ready even if the
    // base state says it is.
    return super.isReady() && !rewardedVideoAd.isAdInvalidated();
  }

  @Override protected void showImpl() {
    rewardedVideoAd.show();
  }

  @Override protected void destroyImpl() {
    rewardedVideoAd.destroy();
  }
}
