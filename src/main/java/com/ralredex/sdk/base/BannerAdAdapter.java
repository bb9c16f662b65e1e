/*
 * Abstract base for banner ad adapters: subclasses implement loadAdImpl, destroyImpl and
 * getAdView, and report results through the post*Message methods. Those methods queue messages on
 * a main-looper handler, which updates the shared AdapterStatus and forwards events to the
 * InnerAdListener. The Unity-facing methods place the ad view in a PopupWindow anchored to the
 * activity's root view. Its pixel offset comes from a position code or dp coordinates, plus dp
 * margins. All popup work is posted to the same handler, so it runs on the main thread in call
 * order; mContext must be an Activity there, as it is cast.
 */
package com.ralredex.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralredex.sdk.AdError;
import com.ralredex.sdk.internal.InnerAdListener;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.ralredex.sdk.internal.adcore.BannerAdSize;
import com.ralredex.sdk.utils.LogUtil;
import com.ralredex.sdk.utils.ScreenUtil;

import java.lang.ref.WeakReference;

public abstract class BannerAdAdapter extends BaseAdAdapter {
    /**
     * Message codes sent by the post*Message methods and switched on in
     * InnerHandler.handleMessage; they only need to be distinct within this class.
     */
    private static final int MSG_AD_LOADING = 0;
    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_SHOWN = 2;
    private static final int MSG_AD_CLICKED = 3;
    private static final int MSG_AD_CLOSED = 4;
    private static final int MSG_AD_LOAD_FAILED = 5;

    /**
     * Uses the runtime subclass name, so each concrete adapter logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected AdUnit mAdUnit;
    protected AdapterStatus mStatus;
    private InnerAdListener mInnerAdListener;
    private InnerHandler mInnerHandler;
    /**
     * Pixel width read once in the constructor; getWidth uses it for smart, height-only and
     * unknown sizes.
     */
    private int mScreenWidth;
    private PopupWindow mPopupWindow;
    /**
     * -1 selects the dp coordinates mPositionX and mPositionY; any other value is a position code
     * passed to BannerAdUnityUtil.
     */
    private int mPositionCode = -1;
    /**
     * Dp offsets, used only while mPositionCode is -1.
     */
    private int mPositionX = 0;
    private int mPositionY = 0;
    /**
     * Left and top dp offsets from where the position puts the popup.
     */
    private int mMarginX = 0;
    private int mMarginY = 0;

    public BannerAdAdapter(Context context, AdUnit adUnit) {
        mContext = context;
        mAdUnit = adUnit;
        // Status is built from this unit's request timeout, cache timeout and freeze time.
        mStatus = new AdapterStatus(adUnit.mRequestTimeOut, adUnit.mCacheTimeOut, adUnit.mFreezeTime);
        // Handler bound to the main looper, holding the adapter only weakly.
        mInnerHandler = new InnerHandler(this);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        LogUtil.d(TAG, "adUnit is " + mAdUnit);
    }

    @Override
    public void setAdListener(InnerAdListener listener) {
        LogUtil.d(TAG, "setAdListener");
        mInnerAdListener = listener;
    }

    @Override
    public boolean loadAd() {
        // Both the unit and the status must allow a load.
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            // The loading message is queued before the loadAdImpl runnable on the same handler, so
            // the status is set to loading before the subclass starts.
            postAdLoadingMessage();
            mInnerHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadAdImpl();
                }
            });
            // True means only that the load was queued; the outcome arrives later through the
            // loaded or failed message.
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

    public abstract View getAdView();

    /**
     * Fixed sizes map to their dp width, e.g. BANNER_320_50 gives dip2px of 320; the full-width
     * sizes and any unknown value use the screen width.
     */
    protected int getWidth() {
        int width;
        switch (mAdUnit.mBannerAdSize) {

            case BannerAdSize.BANNER_320_50:
                width = ScreenUtil.dip2px(mContext, 320f);
                break;
            case BannerAdSize.LARGE_BANNER_320_100:
                width = ScreenUtil.dip2px(mContext, 320f);
                break;
            case BannerAdSize.MEDIUM_RECTANGLE_300_250:
                width = ScreenUtil.dip2px(mContext, 300f);
                break;
            case BannerAdSize.FULL_BANNER_468_60:
                width = ScreenUtil.dip2px(mContext, 468f);
                break;
            case BannerAdSize.LEADERBOARD_728_90:
                width = ScreenUtil.dip2px(mContext, 728f);
                break;
            case BannerAdSize.SMART_BANNER:
                width = mScreenWidth;
                break;
            case BannerAdSize.BANNER_HEIGHT_50:
                width = mScreenWidth;
                break;
            case BannerAdSize.BANNER_HEIGHT_90:
                width = mScreenWidth;
                break;
            case BannerAdSize.RECTANGLE_HEIGHT_250:
                width = mScreenWidth;
                break;
            default:
                width = mScreenWidth;
                break;
        }
        return width;
    }

    /**
     * Fixed sizes map to their dp height; SMART_BANNER goes through the overridable
     * getSmartBannerHeight; an unknown value falls back to 50 dp.
     */
    protected int getHeight() {
        int height;
        switch (mAdUnit.mBannerAdSize) {
            case BannerAdSize.BANNER_320_50:
                height = ScreenUtil.dip2px(mContext, 50f);
                break;
            case BannerAdSize.LARGE_BANNER_320_100:
                height = ScreenUtil.dip2px(mContext, 100f);
                break;
            case BannerAdSize.MEDIUM_RECTANGLE_300_250:
                height = ScreenUtil.dip2px(mContext, 250f);
                break;
            case BannerAdSize.FULL_BANNER_468_60:
                height = ScreenUtil.dip2px(mContext, 60f);
                break;
            case BannerAdSize.LEADERBOARD_728_90:
                height = ScreenUtil.dip2px(mContext, 90f);
                break;
            case BannerAdSize.SMART_BANNER:
                height = getSmartBannerHeight();
                break;
            case BannerAdSize.BANNER_HEIGHT_50:
                height = ScreenUtil.dip2px(mContext, 50f);
                break;
            case BannerAdSize.BANNER_HEIGHT_90:
                height = ScreenUtil.dip2px(mContext, 90f);
                break;
            case BannerAdSize.RECTANGLE_HEIGHT_250:
                height = ScreenUtil.dip2px(mContext, 250f);
                break;
            default:
                height = ScreenUtil.dip2px(mContext, 50f);
                break;

        }
        return height;
    }

    /**
     * Subclasses may override this; the base returns 50 dp.
     */
    protected int getSmartBannerHeight() {
        return ScreenUtil.dip2px(mContext, 50f);
    }

    /**
     * Hook called by showUnity after the popup is shown or unhidden; the base only logs.
     */
    protected void resume() {
        LogUtil.d(TAG, "resume Unity");
    }

    /**
     * Hook called by hideUnity after the ad view is hidden; the base only logs.
     */
    protected void pause() {
        LogUtil.d(TAG, "pause Unity");
    }

    protected abstract void loadAdImpl();

    public int getMediationId() {
        return mAdUnit.mMediationId;
    }

    public String getMediationAdUnitId() {
        return mAdUnit.mAdUnitId;
    }

    @Override
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        // Posted so the popup is dismissed on the main thread after any show or position work
        // queued earlier, and always before destroyImpl.
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                destroyImpl();
            }
        });

    }

    /**
     * Repositions a showing popup at once; otherwise the code is used at the next showUnity.
     */
    public void setPositionUnity(int positionCode) {
        mPositionCode = positionCode;
        updatePosition();
    }

    public void setPositionUnity(int xDp, int yDp) {
        // Resetting the code to -1 makes getPositionInPixels use these dp coordinates.
        mPositionCode = -1;
        mPositionX = xDp;
        mPositionY = yDp;
        updatePosition();
    }


    /**
     * Margins are only stored; they take effect at the next show or position update.
     */
    public void setMarginsUnity(int leftDp, int topDp) {
        mMarginX = leftDp;
        mMarginY = topDp;
    }

    /**
     * Moves the popup only while it is showing, keeping its current width and height.
     */
    private void updatePosition() {
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    View view = ((Activity) mContext).getWindow().getDecorView().getRootView();
                    Point position = getPositionInPixels(view);
                    mPopupWindow.update(view, position.x, position.y, mPopupWindow.getWidth(), mPopupWindow.getHeight());
                }
            }
        });
    }

    /**
     * Does nothing unless an ad is loaded and the popup is not already showing, or was hidden by
     * hideUnity, which it then makes visible and touchable again. Size and content are set before
     * showing because showAsDropDown uses them.
     */
    public void showUnity() {
        LogUtil.d(TAG, "showUnity");
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Hidden means the popup is still showing but hideUnity set the ad view to GONE.
                boolean hidden = isUnityShown() && getAdView().getVisibility() != View.VISIBLE;
                if ((!isUnityShown() || hidden) && isReady()) {
                    setPopupWindow();
                    // A hidden popup is already attached, so setPopupWindow's update is enough;
                    // only a fresh show needs showAsDropDown.
                    if (!hidden) {
                        showPopupWindow();
                    }
                    resume();
                    // Reported on each fresh show and each unhide.
                    reportAdCallShow(mContext, mAdUnit);
                }
            }
        });
    }

    public boolean isUnityShown() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Reuses a single PopupWindow across shows, resetting its size and content each time.
     */
    private void setPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
        }
        mPopupWindow.setWidth(getWidth());
        mPopupWindow.setHeight(getHeight());
        mPopupWindow.setContentView(getAdView());

        // Copies the activity's system UI visibility flags onto the popup content so both use the
        // same flags.
        int systemUiFlags = ((Activity) mContext).getWindow().getDecorView().getSystemUiVisibility();
        mPopupWindow.getContentView().setSystemUiVisibility(systemUiFlags);

        // Set through reflection; BannerAdUnityUtil only logs if it fails.
        BannerAdUnityUtil.setPopUpWindowLayoutType(mPopupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        getAdView().setVisibility(View.VISIBLE);

        // Undoes hideUnity's setTouchable(false); update applies the change to a window that is
        // already showing.
        mPopupWindow.setTouchable(true);
        mPopupWindow.update();
    }

    private void showPopupWindow() {
        View view = ((Activity) mContext).getWindow().getDecorView().getRootView();
        Point position = getPositionInPixels(view);
        // showAsDropDown places the popup below the anchor's bottom-left corner, which is why the
        // offsets are relative to the root view's bottom.
        mPopupWindow.showAsDropDown(view, position.x, position.y);
    }

    private Point getPositionInPixels(View view) {
        final Point position;

        // Dp path: y subtracts the root view height to measure from the top. Example: root height
        // 1920 px and mPositionY 0 give yOffset -1920, putting the popup at the top edge.
        if (mPositionCode == -1) {
            int xOffset = ScreenUtil.dip2px(mContext, mPositionX);
            int yOffset = ScreenUtil.dip2px(mContext, mPositionY) - view.getHeight();
            position = new Point(xOffset, yOffset);
        } else {
            int adWidth = getWidth();
            int adHeight = getHeight();
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            // Code path, e.g. code 1 with ad width 640 and view width 1080 gives x (1080-640)/2 =
            // 220 and y -adHeight, so the ad's bottom meets the screen bottom.
            int xOffset = BannerAdUnityUtil.getHorizontalOffsetForPositionCode(mPositionCode, adWidth, viewWidth);
            int yOffset = BannerAdUnityUtil.getVerticalOffsetForPositionCode(mPositionCode, adHeight, viewHeight);

            position = new Point(xOffset, yOffset);
        }
        // Margins are added in both paths after conversion to pixels.
        position.offset(ScreenUtil.dip2px(mContext, mMarginX), ScreenUtil.dip2px(mContext, mMarginY));

        return position;
    }

    /**
     * Hides the ad view and stops touches, but leaves the popup showing. isUnityShown therefore
     * stays true until destroy dismisses the window; a later showUnity shows the ad view again.
     */
    public void hideUnity() {
        LogUtil.d(TAG, "hide Unity");
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only acts on a showing popup; calling it before showUnity does nothing.
                if (isUnityShown()) {
                    getAdView().setVisibility(View.GONE);
                    mPopupWindow.setTouchable(false);
                    // Needed so the touchable change reaches the showing window.
                    mPopupWindow.update();
                    pause();
                }
            }
        });

    }

    protected abstract void destroyImpl();

    /**
     * Subclasses may call these from any thread; the work happens when the main looper handles the
     * message.
     */
    protected void postAdLoadingMessage() {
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
        // The error travels in msg.obj and must not be null, since handleMessage calls needFreeze
        // on it.
        mInnerHandler.sendMessage(mInnerHandler.obtainMessage(MSG_AD_LOAD_FAILED, error));
    }

    /**
     * The weak reference keeps queued messages from holding the adapter; once it is collected,
     * later messages are dropped.
     */
    private static class InnerHandler extends Handler {
        private WeakReference<BannerAdAdapter> mAdapterRef;

        InnerHandler(BannerAdAdapter adapter) {
            super(Looper.getMainLooper());
            mAdapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BannerAdAdapter adapter = mAdapterRef.get();
            if (adapter != null) {
                switch (msg.what) {
                    case MSG_AD_LOADING:
                        LogUtil.d(adapter.TAG, "ad loading");
                        adapter.mStatus.setLoading();
                        break;
                    case MSG_AD_LOADED:
                        LogUtil.d(adapter.TAG, "ad loaded");
                        // Status is updated before the listener hears of the load.
                        adapter.mStatus.setLoaded();
                        if (adapter.mInnerAdListener != null) {
                            adapter.mInnerAdListener.onAdLoaded(adapter.mAdUnit.mAdUnitId);
                        }
                        break;
                    case MSG_AD_SHOWN:
                        LogUtil.d(adapter.TAG, "ad shown");
                        // Shown and closed events only reach the listener; they leave the status
                        // unchanged here.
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
                        AdError error = (AdError) msg.obj;
                        LogUtil.d(adapter.TAG, "ad load failed " + error);
                        // The error's freeze flag is passed to the status along with the failure.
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
