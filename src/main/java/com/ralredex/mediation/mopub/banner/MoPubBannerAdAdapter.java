/*
 * Shows MoPub banners through the mediation layer. The constructor places a MoPubView inside a
 * FrameLayout sized from the base class's getWidth and getHeight, and getAdView returns that
 * container. Loads are allowed only once the MoPub SDK reports itself initialized. GDPR consent is
 * refreshed just before each request. Load, failure and click callbacks are forwarded, while
 * expand and collapse are ignored.
 */
package com.ralredex.mediation.mopub.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.ralredex.mediation.mopub.init.MoPubHelper;
import com.ralredex.sdk.base.BannerAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

public class MoPubBannerAdAdapter extends BannerAdAdapter {

  private MoPubView moPubView;
  private FrameLayout container;

  public MoPubBannerAdAdapter(Context context, AdUnit adUnit) {
    super(context, adUnit);
    moPubView = new MoPubView(context);
    container = new FrameLayout(context);
    // The view gets a fixed size from the base class, and the container is what hosts attach, not
    // the MoPubView itself.
    container.addView(moPubView, new FrameLayout.LayoutParams(getWidth(), getHeight()));
    moPubView.setAdUnitId(adUnit.mAdUnitId);
    moPubView.setBannerAdListener(listener);
  }

  @Override public boolean canLoad() {
    // Stays false until MoPub.initializeSdk has completed, even if the base class would allow a
    // load.
    return super.canLoad() && MoPub.isSdkInitialized();
  }

  @Override protected void loadAdImpl() {
    // Consent is pushed on every load, so a change in the SDK's consent flag applies to the next
    // request.
    MoPubHelper.updateConsent();
    moPubView.loadAd();
  }

  @Override public View getAdView() {
    return container;
  }

  private MoPubView.BannerAdListener listener = new MoPubView.BannerAdListener() {
    @Override public void onBannerLoaded(MoPubView moPubView) {
      postAdLoadedMessage();
    }

    @Override public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
      postAdLoadFailedMessage(MoPubHelper.getAdError(moPubErrorCode));
    }

    @Override public void onBannerClicked(MoPubView moPubView) {
      postAdClickedMessage();
    }

    @Override public void onBannerExpanded(MoPubView moPubView) {

    }

    @Override public void onBannerCollapsed(MoPubView moPubView) {

    }
  };

  @Override protected void destroyImpl() {
    moPubView.destroy();
  }
}
