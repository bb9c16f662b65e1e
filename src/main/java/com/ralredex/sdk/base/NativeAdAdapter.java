/*
 * Base class for native ad adapters: it wraps one network's native ad and turns its lifecycle
 * events into messages on a main-looper handler, which update the shared AdapterStatus and forward
 * the events to the InnerAdListener. Subclasses implement loadAdImpl and report results through
 * the post*Message methods, so status changes and listener callbacks always run on the main thread
 * in posting order. registerViewForInteractionImpl binds a view, installs click listeners and
 * starts a once-per-second impression poll that checks the view's on-screen geometry and the
 * screen state. A zero-size child view pauses this poll while the window is GONE, and a static
 * weak map lets a new registration detach any other adapter bound to the same view.
 */
package com.ralredex.sdk.base;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ralredex.sdk.AdError;
import com.ralredex.sdk.NativeAd;
import com.ralredex.sdk.NativeAdViewMap;
import com.ralredex.sdk.internal.InnerAdListener;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.utils.DrawableUtil;
import com.ralredex.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public abstract class NativeAdAdapter extends BaseAdAdapter {
    /**
     * Message codes handled by InnerHandler.handleMessage; MSG_AD_CHECK_IMP re-posts itself with a
     * 1000 ms delay until an impression is detected.
     */
    private static final int MSG_AD_LOADING = 0;
    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_SHOWN = 2;
    private static final int MSG_AD_CLICKED = 3;
    private static final int MSG_AD_CLOSED = 4;
    private static final int MSG_AD_LOAD_FAILED = 5;
    private static final int MSG_AD_CHECK_IMP = 6;
    /**
     * Passed to checkImpression as the share of height that must stay on screen vertically; for a
     * 200 px view the allowed overflow is (int)(200 * 99 / 100.0) = 198 px.
     */
    private static final int MIN_VIEWABILITY_PERCENTAGE = 1;

    /**
     * Shared by every adapter; the key is the registered view and the value is a weak reference to
     * its adapter. A later registration of the same view looks up the old adapter here and
     * unregisters it.
     */
    private static WeakHashMap<View, WeakReference<NativeAdAdapter>> mClickViewGroupMap = new WeakHashMap<>();

    private InnerHandler mInnerHandler;
    private InnerAdListener mInnerAdListener;

    protected AdUnit mAdUnit;
    protected AdapterStatus mStatus;
    protected final String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected boolean mForNativeAdsManager;
    /**
     * View currently registered for interaction, or null; checkImpression measures this view.
     */
    private View mClickViewGroup;
    /**
     * Zero-size child added to a registered ViewGroup only to receive window visibility callbacks.
     */
    private CheckWindowVisibilityView mCheckView;
    /**
     * Maps each view given mClickListener to its clickable flag from before registration, so
     * unRegisterClickListener can restore it.
     */
    private HashMap<View, Boolean> mClickViews = new HashMap<View, Boolean>();
    /**
     * Separate clickable record kept by recordClickable and recoverClickable for subclasses; it is
     * independent of mClickViews.
     */
    private HashMap<View, Boolean> clickableRecord = new HashMap<>();
    private ReportListenerImpl mReportListenerImpl;
    /**
     * While true, window visibility is GONE and no impression check is pending.
     */
    private boolean mIsWindowHidden = false;
    private boolean mIsImpressed = false;
    private boolean mIsDestroyed = false;
    private Toast mToast;

    /**
     * The handler is bound to the main looper, so this constructor may run on any thread.
     */
    protected NativeAdAdapter(
            final Context context,
            final AdUnit adUnit,
            final AdapterStatus status) {
        mContext = context;
        mAdUnit = adUnit;
        mStatus = status;
        mInnerHandler = new InnerHandler(this);
        LogUtil.d(TAG, "adUnit is " + mAdUnit);
    }

    public NativeAdAdapter(final Context context, final AdUnit adUnit) {
        this(context, adUnit, new AdapterStatus(adUnit.mRequestTimeOut, adUnit.mCacheTimeOut, adUnit.mFreezeTime));
    }

    @Override
    public void setAdListener(InnerAdListener listener) {
        mInnerAdListener = listener;
    }

    @Override
    public boolean loadAd() {
        // The loading message is queued before loadAdImpl runs; because the handler processes
        // messages in order, setLoading is applied before any loaded or failed message the
        // implementation posts, even a synchronous one.
        boolean isLoading = false;
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            postAdLoadingMessage();
            loadAdImpl();
            isLoading = true;
        } else {
            LogUtil.d(TAG, "cannot loadAd");
        }
        return isLoading;
    }

    @Override
    public boolean canLoad() {
        // All three must agree: the flag, the unit's own rule and the status (which may be
        // loading, ready or frozen).
        return !mForNativeAdsManager && mAdUnit.canLoad() && mStatus.canLoad();
    }

    @Override
    public boolean isReady() {
        return mStatus.isReady();
    }

    @Override
    public AdapterStatus getStatus() {
        return mStatus;
    }

    @Override
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        // Teardown is posted so it runs on the main thread after messages already queued;
        // mIsDestroyed then makes any impression check still in the queue do nothing.
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                unregisterView();
                destroyImpl();
                mIsDestroyed = true;
            }
        });
    }

    public int getMediationId() {
        return mAdUnit.mMediationId;
    }

    public String getMediationAdUnitId() {
        return mAdUnit.mAdUnitId;
    }

    /**
     * These post methods may be called from any thread; the handler applies each event on the main
     * thread.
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
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_LOAD_FAILED, error));
    }

    /**
     * Static with a weak reference so queued messages do not keep the adapter alive; once it has
     * been collected, messages are dropped.
     */
    private static class InnerHandler extends Handler {

        private WeakReference<NativeAdAdapter> mAdapterRef;

        InnerHandler(NativeAdAdapter adapter) {
            super(Looper.getMainLooper());
            mAdapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            NativeAdAdapter adapter = mAdapterRef.get();
            if (adapter != null) {
                AdError error;
                switch (message.what) {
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
                        // Showing marks the status consumed, so the same loaded ad is not reported
                        // as ready again.
                        adapter.mStatus.setConsumed();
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

                    case MSG_AD_LOAD_FAILED:
                        // A failure must carry an AdError; its needFreeze result decides whether
                        // the status enters the freeze period.
                        error = (AdError)message.obj;
                        LogUtil.d(adapter.TAG, "ad failed, " + adapter);
                        adapter.mStatus.setFailed(error.needFreeze());
                        if (adapter.mInnerAdListener != null) {
                            adapter.mInnerAdListener.onAdFailedToLoad(adapter.mAdUnit.mAdUnitId, error);
                        }
                        break;

                    case MSG_AD_CHECK_IMP:
                        LogUtil.d(adapter.TAG, "ad check impl");
                        // On success the poll stops: mIsImpressed is set and onImpression is
                        // called with no reschedule. On failure it retries after 1000 ms, while
                        // the window is shown and the adapter is not destroyed.
                        if (!adapter.mIsWindowHidden && !adapter.mIsDestroyed) {
                            LogUtil.d(adapter.TAG, "check ad impression");
                            if (adapter.checkImpression(MIN_VIEWABILITY_PERCENTAGE)) {
                                LogUtil.d(adapter.TAG, "ad impressed");
                                adapter.mIsImpressed = true;
                                if (adapter.mReportListenerImpl != null) {
                                    adapter.mReportListenerImpl.onImpression();
                                }
                            } else {
                                sendEmptyMessageDelayed(MSG_AD_CHECK_IMP, 1000);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns true only if the view is attached, VISIBLE and opaque enough, fits horizontally
     * within the screen, overflows vertically by at most the buffer, and the screen is on and
     * unlocked. Horizontal example: widthPixels 1080 and x 40 give 1040 px of room, so a 1000 px
     * view passes and a 1050 px view fails.
     */
    private boolean checkImpression(int minPercentage) {
        boolean result = false;
        if (mContext != null && mClickViewGroup != null && mClickViewGroup.getParent() != null && mClickViewGroup.getVisibility() == View.VISIBLE) {
            // Alpha below 0.9 counts as not visible; before Honeycomb there is no alpha, so that
            // test is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !(mClickViewGroup.getAlpha() < 0.9f)) {
                int width = mClickViewGroup.getWidth();
                int height = mClickViewGroup.getHeight();

                int[] viewLocation = new int[2];
                try {
                    mClickViewGroup.getLocationOnScreen(viewLocation);
                } catch (NullPointerException e) {
                    return result;
                }

                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

                int xPos = viewLocation[0];
                if (xPos >= 0 && (metrics.widthPixels - xPos) >= width) {
                    // buf is how many pixels may lie above the top edge or below the bottom edge
                    // of the screen; either side exceeding it fails the check.
                    int buf = (int) (height * (100 - minPercentage) / 100.0);
                    int yPos = viewLocation[1];
                    if (yPos < 0 && Math.abs(yPos) > buf) {
                        return result;
                    }
                    int yOuterPos = viewLocation[1] + height;
                    if ((yOuterPos - metrics.heightPixels) > buf) {
                        return result;
                    }

                    result = checkScreenStatus();
                }
            }
        }
        return result;
    }

    /**
     * Viewable only if the screen is on and no keyguard is restricting input; any exception from
     * the system services yields false.
     */
    private boolean checkScreenStatus() {
        boolean result = false;

        try {
            PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
            if (!pm.isScreenOn()) {
                return false;
            }

            KeyguardManager km = (KeyguardManager)mContext.getSystemService(Context.KEYGUARD_SERVICE);
            if (km.inKeyguardRestrictedInputMode()) {
                return false;
            }
            result = true;
        } catch (Exception e) {
            // ignored
        }

        return result;
    }

    private interface WindowVisibilityListener {
        void onWindowVisibilityChanged(int visibility);
    }

    /**
     * Inner class so its listener can reach the adapter; the 0x0 layout params keep it from taking
     * space in the host layout.
     */
    private class CheckWindowVisibilityView extends View {
        private WindowVisibilityListener mListener;

        public CheckWindowVisibilityView(Context context, WindowVisibilityListener listener) {
            super(context);
            mListener = listener;
            setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            if (mListener != null) {
                mListener.onWindowVisibilityChanged(visibility);
            }
        }
    }

    /**
     * Default container is an empty FrameLayout; subclasses may override it.
     */
    public ViewGroup getNativeAdView() {
        return new FrameLayout(mContext);
    }
    public abstract View getMediaView();
    public abstract float getMediaViewSizeRatio();
    public abstract View getAdIconView();
    public abstract View getAdChoicesView();
    public abstract void registerView(NativeAdViewMap nativeAdViewMap);
    public abstract void unregisterView();

    public abstract String getIconUrl();
    protected abstract Drawable getIconDrawable();
    /**
     * Icons have no fallback ratio, so without a drawable the ratio is 0.
     */
    public NativeAd.Image getIcon() {
        return formatImage(getIconUrl(), getIconDrawable(), 0f);
    }

    public byte[] getIconData() {
        return DrawableUtil.getByteArray(getIconDrawable());
    }

    public abstract String getCoverUrl();
    protected abstract Drawable getCoverDrawable();
    protected abstract float getCoverSizeRatio();
    /**
     * The subclass cover ratio is used only when no cover drawable is available.
     */
    public NativeAd.Image getCover() {
        return formatImage(getCoverUrl(), getCoverDrawable(), getCoverSizeRatio());
    }

    public byte[] getCoverData() {
        return DrawableUtil.getByteArray(getCoverDrawable());
    }

    public abstract String getAdChoicesImageUrl();
    public abstract String getAdChoicesText();
    public abstract String getAdChoicesLinkUrl();
    protected abstract Drawable getAdChoicesDrawable();
    public NativeAd.Image getAdChoicesImage() {
        return formatImage(getAdChoicesImageUrl(), getAdChoicesDrawable(), 0f);
    }

    public byte[] getAdChoicesImageData() {
        return DrawableUtil.getByteArray(getAdChoicesDrawable());
    }
    public abstract String getAdTitle();
    public abstract String getAdSubtitle();
    public abstract String getAdBody();

    public abstract String getCallToAction();

    public abstract String getStore();
    public abstract double getRating();
    public abstract String getPrice();

    public abstract String getAdvertiser();

    public abstract String getVideoUrl(boolean noAudio);
    public abstract String getVideoUrl30Sec(boolean noAudio);

    public interface ReportListenerImpl {
        void onImpression();
        void onClick();
    }

    /**
     * Returns null when the url is empty and the drawable is null. When a drawable exists its
     * intrinsic ratio replaces the supplied one; for example a 1200x628 drawable gives about 1.91
     * whatever sizeRatio was passed.
     */
    private NativeAd.Image formatImage(String url, Drawable drawable, float sizeRatio) {
        NativeAd.Image image = null;
        if (!TextUtils.isEmpty(url) || null != drawable) {
            image = new NativeAd.Image();
            image.url = url;
            image.drawable = drawable;

            if (null != image.drawable) {
                image.sizeRatio = getDrawableRatio(drawable);
            } else {
                image.sizeRatio = sizeRatio;
            }
        }
        return image;
    }

    public abstract String getLandingUrl();

    /**
     * Returns without doing anything if any argument is missing or the list is empty. It first
     * unregisters this adapter's previous view, then detaches whichever adapter the map holds for
     * clickView, then records the view, adds the visibility probe, maps the view, attaches click
     * listeners and starts an immediate impression check.
     */
    protected void registerViewForInteractionImpl(final View clickView, final List clickViews,
                                                  final ReportListenerImpl reportListenerImpl) {
        if (clickView == null || clickViews == null || clickViews.isEmpty()) {
            return;
        }

        if (reportListenerImpl == null) {
            return;
        }

        if (mClickViewGroup != null) {
            LogUtil.d(TAG, "Native Ad was already registered with a View. Auto unregistering and proceeding.");
            unregisterView();
        }

        if (mClickViewGroupMap.containsKey(clickView)) {
            LogUtil.w(TAG, "View already registered with a NativeAd. Auto unregistering and proceeding.");
            mClickViewGroupMap.get(clickView).get().unregisterView();
        }

        mClickViewGroup = clickView;
        mReportListenerImpl = reportListenerImpl;

        if (mClickViewGroup instanceof ViewGroup) {
            mCheckView = new CheckWindowVisibilityView(mClickViewGroup.getContext(), new WindowVisibilityListener() {
                @Override
                public void onWindowVisibilityChanged(int visibility) {
                    LogUtil.d(TAG, "window status : " + visibility);
                    // Visibility changes matter only before an impression. GONE cancels the
                    // pending check, and VISIBLE after GONE restarts it with a 1000 ms delay;
                    // other values such as INVISIBLE change nothing.
                    if (!mIsImpressed) {
                        if (visibility == View.GONE) {
                            if (mInnerHandler != null && !mIsWindowHidden) {
                                mInnerHandler.removeMessages(MSG_AD_CHECK_IMP);
                                mIsWindowHidden = true;
                                LogUtil.d(TAG, "window is gone, stop check ad imp");
                            }
                        } else if (visibility == View.VISIBLE){
                            if (mInnerHandler != null && mIsWindowHidden) {
                                mIsWindowHidden = false;
                                mInnerHandler.removeMessages(MSG_AD_CHECK_IMP);
                                mInnerHandler.sendEmptyMessageDelayed(MSG_AD_CHECK_IMP, 1000);
                                LogUtil.d(TAG, "window is visible, resume check ad imp");
                            }
                        }
                    }
                }
            });
            ((ViewGroup) mClickViewGroup).addView(mCheckView);
        }

        mClickViewGroupMap.put(mClickViewGroup, new WeakReference<>(this));

        for (Object obj : clickViews) {
            // The list is raw, so an element that is not a View throws ClassCastException here.
            final View view = (View) obj;
            registerClickListener(view);
        }

        // Removing first keeps a single polling chain when a registration replaces an earlier one.
        mInnerHandler.removeMessages(MSG_AD_CHECK_IMP);
        mInnerHandler.sendEmptyMessage(MSG_AD_CHECK_IMP);
    }

    protected void unregisterViewImpl() {
        if (mClickViewGroup != null) {
            // Acts only if the shared map still points this view at this adapter; otherwise it
            // just logs, and mClickViewGroup stays set.
            if (mClickViewGroupMap.containsKey(mClickViewGroup) && mClickViewGroupMap.get(mClickViewGroup).get() == this) {
                if (mInnerHandler != null) {
                    mInnerHandler.removeMessages(MSG_AD_CHECK_IMP);
                }

                if (mClickViewGroup instanceof ViewGroup && mCheckView != null) {
                    ((ViewGroup) mClickViewGroup).removeView(mCheckView);
                    mCheckView = null;
                }

                mClickViewGroupMap.remove(mClickViewGroup);

                unRegisterClickListener();
                mClickViewGroup = null;
                mReportListenerImpl = null;
            } else {
                LogUtil.e(TAG, "View not registered with this NativeAd");
            }
        }
    }

    /**
     * The clickable flag is captured before setOnClickListener, because setting a listener makes
     * the view clickable.
     */
    private void registerClickListener(final View clickView) {
        mClickViews.put(clickView, clickView.isClickable());
        clickView.setOnClickListener(mClickListener);
    }

    private void unRegisterClickListener() {
        // Clears each listener and puts back the saved clickable flag, then empties the record so
        // a later registration starts fresh.
        for (View view : mClickViews.keySet()) {
            view.setOnClickListener(null);
            view.setClickable(mClickViews.get(view));
        }
        mClickViews.clear();
    }

    /**
     * One listener is shared by all registered views; it forwards clicks only to the report
     * listener and posts no MSG_AD_CLICKED itself.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mContext != null && mReportListenerImpl != null) {
                mReportListenerImpl.onClick();
            }
        }
    };

    public abstract void registerViewForInteraction(View clickView);
    public abstract void registerViewForInteraction(View clickView, List clickViews);
    public abstract void reportImpression();
    public abstract void reportVideoStart();
    public abstract void reportVideoEnd();

    // Get drawable size ratio
    protected float getDrawableRatio(final Drawable drawable) {
        float ratio = 0.0f;
        if (drawable != null) {
            final int intrinsicWidth = drawable.getIntrinsicWidth();
            final int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                ratio = (float) intrinsicWidth / (float) intrinsicHeight;
            }
        }
        return ratio;
    }

    // bitmap to drawable
    protected Drawable bitmap2Drawable(final Bitmap bitmap) {
        Drawable drawable = null;
        if (bitmap != null) {
            drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        }
        return drawable;
    }

    /**
     * Adds the view and then all its descendants, depth-first in child order; the root itself is
     * included.
     */
    protected void addViewToList(List<View> list, View view) {
        if (list == null || view == null) {
            return;
        }

        list.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                addViewToList(list, parent.getChildAt(i));
            }
        }
    }

    /**
     * With no list, records only the direct children of primary and not primary itself; with a
     * list, records primary and each element that is a View, skipping any others.
     */
    protected void recordClickable(View primary, List secondaryList) {
        if (primary == null) {
            return;
        }

        if (secondaryList == null) {
            if (primary instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) primary;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    clickableRecord.put(child, child.isClickable());
                }
            }
        } else {
            clickableRecord.put(primary, primary.isClickable());
            for (Object obj : secondaryList) {
                if (obj instanceof View) {
                    View child = (View) obj;
                    clickableRecord.put(child, child.isClickable());
                }
            }
        }
    }

    /**
     * Clears each recorded view's click listener, restores its saved flag and empties the record.
     */
    protected void recoverClickable() {
        for (View child : clickableRecord.keySet()) {
            child.setOnClickListener(null);
            child.setClickable(clickableRecord.get(child));
        }
        clickableRecord.clear();
    }

    /**
     * One Toast instance is reused: a visible one is cancelled and given the new text. Showing is
     * posted 20 ms later on the main handler, so it runs on the main thread after the cancel.
     */
    protected void showToast(final String text) {
        if (mContext == null) {
            return;
        }

        if (mToast != null) {
            mToast.cancel();
            mToast.setText(text);
        } else {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
        }
        mInnerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null && mToast != null) {
                    mToast.show();
                }
            }
        }, 20);
    }

    /**
     * The instance is kept, so a later showToast reuses it.
     */
    protected void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Called by loadAd only after canLoad passed and the loading message was queued.
     */
    protected abstract void loadAdImpl();
    protected abstract void destroyImpl();
}
