/*
 * Wraps MoPubNative. Each load makes one request, and the NativeAd that arrives replaces and
 * destroys any earlier one. Impression and click events of the new ad are forwarded as base-class
 * messages. No separate assets are exposed: text, URL and drawable getters return null, and ratios
 * and rating return 0. Instead, registerView has MoPub's AdapterHelper build the whole ad view
 * with the static renderer and places it in the host's container. Icon and AdChoices getters, and
 * the media getter for non-video ads, return new empty ImageViews with fresh ids; video ads get a
 * MediaLayout.
 */
package com.ralredex.mediation.mopub.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MediaLayout;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.VideoNativeAd;
import com.mopub.nativeads.ViewBinder;
import com.ralredex.mediation.mopub.init.MoPubHelper;
import com.ralredex.sdk.NativeAdViewMap;
import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.internal.adconfig.AdUnit;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MoPubNativeAdAdapter extends NativeAdAdapter {


  private MoPubNative moPubNative;
  /**
   * Null until the first successful load. It is replaced, and destroyed, on each later load.
   */
  private NativeAd nativeAd;

  public MoPubNativeAdAdapter(Context context, AdUnit adUnit) {
    super(context, adUnit);
    // The networkListener initializer has already run, so the request object gets a non-null
    // listener.
    moPubNative = new MoPubNative(context, adUnit.mAdUnitId, networkListener);
    // MoPub fails every request that has no renderer registered.
    moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(0).build()));
  }

  private boolean isVideoAd() {
    // Returns false before the first successful load, because nativeAd is still null.
    return nativeAd != null && nativeAd.getBaseNativeAd() instanceof VideoNativeAd;
  }

  @Override protected void loadAdImpl() {
    MoPubHelper.updateConsent();
    moPubNative.makeRequest();
  }

  private MoPubNative.MoPubNativeNetworkListener networkListener =
          new MoPubNative.MoPubNativeNetworkListener() {
            @Override public void onNativeLoad(NativeAd nativeAd) {
              // Only one NativeAd is held at a time, so the previous one is destroyed before its
              // reference is overwritten.
              if (MoPubNativeAdAdapter.this.nativeAd != null) {
                MoPubNativeAdAdapter.this.nativeAd.destroy();
              }
              MoPubNativeAdAdapter.this.nativeAd = nativeAd;
              // Ties this ad's impression and click events to the shared event listener.
              nativeAd.setMoPubNativeEventListener(nativeEventListener);
              postAdLoadedMessage();
            }


            @Override public void onNativeFail(NativeErrorCode nativeErrorCode) {
              postAdLoadFailedMessage(MoPubHelper.getAdError(nativeErrorCode));
            }
          };

  private NativeAd.MoPubNativeEventListener nativeEventListener =
          new NativeAd.MoPubNativeEventListener() {
            @Override public void onImpression(View view) {
              postAdShownMessage();
            }

            @Override public void onClick(View view) {
              postAdClickedMessage();
            }
          };

  @Override protected void destroyImpl() {
    // Destroys the request object first, then the held ad if a load ever succeeded.
    moPubNative.destroy();
    if (nativeAd != null) {
      nativeAd.destroy();
    }
  }

  @Override public String getAdTitle() {
    return null;
  }

  @Override public String getAdSubtitle() {
    return null;
  }

  @Override public String getAdBody() {
    return null;
  }

  @Override public String getAdvertiser() {
    return null;
  }

  @Override public String getCallToAction() {
    return null;
  }

  @Override public String getIconUrl() {
    return null;
  }

  @Override protected Drawable getIconDrawable() {
    return null;
  }

  /**
   * Shared by all adapter instances. It starts at 1, so the first fallback id handed out is 1.
   */
  private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

  // View id generator for API levels without View.generateViewId()
  private static int nextFallbackViewId() {
    // Compare-and-set retry loop: read the counter, compute its successor and retry if another
    // thread changed it meanwhile. Returned ids stay in 1 to 16777215. For example, at 16777215
    // the successor 16777216 exceeds the limit and wraps to 1, and 16777215 is returned.
    for (; ; ) {
      int seed = viewIdCounter.get();
      int next = seed + 1;
      if (next > 16777215) {
        next = 1;
      }
      if (viewIdCounter.compareAndSet(seed, next)) {
        return seed;
      }
    }
  }

  private static int createViewId() {
    // API 17 and later use the platform's generator; older levels use the counter above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return View.generateViewId();
    } else {
      return nextFallbackViewId();
    }
  }

  private ImageView createIconView() {
    ImageView imageView = new ImageView(mContext);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // Each call gives the view a newly generated id.
    imageView.setId(createViewId());
    return imageView;
  }

  @Override public View getAdIconView() {
    // Returns a new, empty ImageView on every call, with no image set.
    return createIconView();
  }

  @Override public String getCoverUrl() {
    return null;
  }

  @Override protected Drawable getCoverDrawable() {
    return null;
  }

  @Override protected float getCoverSizeRatio() {
    return 0;
  }

  @Override public View getMediaView() {
    // Video ads get a MediaLayout; other ads get a new, empty ImageView.
    return isVideoAd() ? new MediaLayout(mContext) : createIconView();
  }

  @Override public float getMediaViewSizeRatio() {
    return 0;
  }

  @Override public String getAdChoicesLinkUrl() {
    return null;
  }

  @Override public String getAdChoicesText() {
    return null;
  }

  @Override public String getAdChoicesImageUrl() {
    return null;
  }

  @Override public Drawable getAdChoicesDrawable() {
    return null;
  }

  @Override public View getAdChoicesView() {
    return createIconView();
  }

  @Override public double getRating() {
    return 0;
  }

  @Override public String getPrice() {
    return null;
  }

  @Override public String getStore() {
    return null;
  }

  @Override public String getLandingUrl() {
    return null;
  }

  @Override public String getVideoUrl(boolean autoReplay) {
    return null;
  }

  @Override public String getVideoUrl30Sec(boolean autoReplay) {
    return null;
  }

  @Override public void registerViewForInteraction(View view) {

  }

  @Override public void registerViewForInteraction(View view, List clickableViews) {

  }

  @Override public void registerView(NativeAdViewMap nativeAdViewMap) {
    // The map's ad view must be a ViewGroup, or this cast throws ClassCastException.
    ViewGroup contentView = (ViewGroup) nativeAdViewMap.getNativeAdView();
    // Clears the host's children so the MoPub-built view is the container's only child.
    contentView.removeAllViews();
    // The binder uses layout id 0, the same as the one registered in the constructor.
    final ViewBinder viewBinder = new ViewBinder.Builder(0).build();
    final AdapterHelper adapterHelper = new AdapterHelper(mContext, 0, 3);
    // Passes null as the view to reuse, so a new view is built for the ad from the most recent
    // successful load.
    contentView.addView(adapterHelper.getAdView(null, contentView, nativeAd, viewBinder));
  }

  @Override public void unregisterView() {

  }

  @Override public void reportImpression() {

  }

  @Override public void reportVideoStart() {

  }

  @Override public void reportVideoEnd() {

  }
}
