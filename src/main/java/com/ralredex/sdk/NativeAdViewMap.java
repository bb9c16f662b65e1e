/*
 * Holds the views a host layout supplies for one native ad, plus layout and element resource ids,
 * and derives from them the views to register for clicks. Setters fill any subset of slots; unset
 * views stay null and unset ids stay 0. getRegisterView picks one view by a fixed priority, while
 * getRegisterViewList collects every non-null element in that same order, leaving out the
 * container and a video media view. The video flag is written only by setMediaView and read only
 * by getRegisterViewList.
 */
package com.ralredex.sdk;

import android.view.View;

import java.util.ArrayList;

public class NativeAdViewMap {
    /**
     * Root container of the ad; it never enters the click list and is only the last fallback of
     * getRegisterView.
     */
    private View mNativeAdView;
    private View mTitle;
    private View mSubTitle;
    private View mBody;
    private View mAdvertiser;
    private View mCallToAction;
    private View mIcon;
    private View mMediaView;
    /**
     * Only setMediaView writes this, together with mMediaView; getRegisterView ignores it.
     */
    private boolean mHasVideo;
    private View mAdChoicesView;
    private View mRatingBar;
    private View mRatingTextView;
    private View mPrice;
    private View mStore;

    public View getNativeAdView() {
        return mNativeAdView;
    }

    public void setNativeAdView(View nativeAdView) {
        this.mNativeAdView = nativeAdView;
    }

    public View getTitle() {
        return mTitle;
    }

    public void setTitle(View title) {
        this.mTitle = title;
    }

    public View getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(View subTitle) {
        this.mSubTitle = subTitle;
    }

    public View getBody() {
        return mBody;
    }

    public void setBody(View body) {
        this.mBody = body;
    }

    public View getAdvertiser() {
        return mAdvertiser;
    }

    public void setAdvertiser(View advertiser) {
        this.mAdvertiser = advertiser;
    }

    public View getCallToAction() {
        return mCallToAction;
    }

    public void setCallToAction(View callToAction) {
        this.mCallToAction = callToAction;
    }

    public View getIcon() {
        return mIcon;
    }

    public void setIcon(View icon) {
        this.mIcon = icon;
    }

    public View getMediaView() {
        return mMediaView;
    }

    /**
     * Sets view and flag as a pair, so replacing the view also resets the flag; pass null with
     * false to clear both.
     */
    public void setMediaView(View mediaView, boolean hasVideo) {
        this.mMediaView = mediaView;
        this.mHasVideo = hasVideo;
    }

    public View getAdChoicesView() {
        return mAdChoicesView;
    }

    public void setAdChoicesView(View adChoicesView) {
        this.mAdChoicesView = adChoicesView;
    }

    public View getRatingBar() {
        return mRatingBar;
    }

    public void setRatingBar(View ratingBar) {
        this.mRatingBar = ratingBar;
    }

    public View getRatingTextView() {
        return mRatingTextView;
    }

    public void setRatingTextView(View ratingTextView) {
        this.mRatingTextView = ratingTextView;
    }

    /**
     * Returns the rating bar when set, otherwise the rating text view, otherwise null, so with
     * both set the text view is never returned here.
     */
    public View getRatingView() {
        View ratingView = null;
        if (mRatingBar != null) {
            ratingView = mRatingBar;
        } else if (mRatingTextView != null) {
            ratingView = mRatingTextView;
        }
        return ratingView;
    }

    public View getPrice() {
        return mPrice;
    }

    public void setPrice(View price) {
        this.mPrice = price;
    }

    public View getStore() {
        return mStore;
    }

    public void setStore(View store) {
        this.mStore = store;
    }

    /**
     * 取最顶层的View去register
     *
     * @return View
     */
    public View getRegisterView() {

        // Returns the first non-null slot in the order call to action, title, media, body,
        // subtitle, icon, advertiser, rating bar, rating text, price, store, AdChoices; if all are
        // null it falls back to mNativeAdView, which is null too when unset. It does not look at
        // mHasVideo, so with call to action and title absent a video media view is picked here
        // while getRegisterViewList leaves it out.
        View registerView;
        if (mCallToAction != null) {
            registerView = mCallToAction;
        }
        else if (mTitle != null) {
            registerView = mTitle;
        }
        else if (mMediaView != null) {
            registerView = mMediaView;
        }
        else if (mBody != null) {
            registerView = mBody;
        }
        else if (mSubTitle != null) {
            registerView = mSubTitle;
        }
        else if (mIcon != null) {
            registerView = mIcon;
        }
        else if (mAdvertiser != null) {
            registerView = mAdvertiser;
        }
        else if (mRatingBar != null) {
            registerView = mRatingBar;
        }
        else if (mRatingTextView != null) {
            registerView = mRatingTextView;
        }
        else if (mPrice != null) {
            registerView = mPrice;
        }
        else if (mStore != null) {
            registerView = mStore;
        }
        else if (mAdChoicesView != null) {
            registerView = mAdChoicesView;
        }
        else {
            registerView = mNativeAdView;
        }

        return registerView;
    }

    /**
     * 返回注册点击事件的View列表
     *
     * @return 注册点击事件的View列表
     */
    public ArrayList<View> getRegisterViewList() {

        // Checks slots in the same order as getRegisterView and adds each non-null one. Example:
        // title, a video media view and icon set gives [title, icon]. The container is never
        // added; with no element set the result is an empty list, and each call builds a new list.
        ArrayList<View> viewList = new ArrayList<>();
        if (mCallToAction != null) {
            viewList.add(mCallToAction);
        }
        if (mTitle != null) {
            viewList.add(mTitle);
        }
        // 有视频的情况, MediaView不能注册点击事件
        if (mMediaView != null && !mHasVideo) {
            viewList.add(mMediaView);
        }
        if (mBody != null) {
            viewList.add(mBody);
        }
        if (mSubTitle != null) {
            viewList.add(mSubTitle);
        }
        if (mIcon != null) {
            viewList.add(mIcon);
        }
        if (mAdvertiser != null) {
            viewList.add(mAdvertiser);
        }
        if (mRatingBar != null) {
            viewList.add(mRatingBar);
        }
        // Both rating views are added when both are set, unlike getRatingView which returns only
        // the bar.
        if (mRatingTextView != null) {
            viewList.add(mRatingTextView);
        }
        if (mPrice != null) {
            viewList.add(mPrice);
        }
        if (mStore != null) {
            viewList.add(mStore);
        }
        if (mAdChoicesView != null) {
            viewList.add(mAdChoicesView);
        }
        return viewList;
    }

    /**
     * Ids from here down default to 0 when unset; this class only stores them and never resolves
     * them against the view fields above.
     */
    private int mLayoutId;

    public void setLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    private int mTitleId;
    public void setTitleId(int titleId) {
        this.mTitleId = titleId;
    }
    public int getTitleId() {
        return mTitleId;
    }

    private int mSubTitleId;
    public void setSubTitleId(int subTitleId) {
        this.mSubTitleId = subTitleId;
    }
    public int getSubTitleId() {
        return mSubTitleId;
    }

    private int mBodyId;
    public void setBodyId(int bodyId) {
        this.mBodyId = bodyId;
    }
    public int getBodyId() {
        return mBodyId;
    }

    private int mAdvertiserId;
    public void setAdvertiserId(int advertiserId) {
        this.mAdvertiserId = advertiserId;
    }
    public int getAdvertiserId() {
        return mAdvertiserId;
    }

    private int mCallToActionId;
    public void setCallToActionId(int callToActionId) {
        this.mCallToActionId = callToActionId;
    }
    public int getCallToActionId() {
        return mCallToActionId;
    }

    private int mIconId;
    public void setIconId(int iconId) {
        this.mIconId = iconId;
    }
    public int getIconId() {
        return mIconId;
    }

    private int mMediaViewId;
    public void setMediaViewId(int mediaViewId) {
        this.mMediaViewId = mediaViewId;
    }
    public int getMediaViewId() {
        return mMediaViewId;
    }

    private int mAdChoicesViewId;
    public void setAdChoicesViewId(int adChoicesViewId) {
        this.mAdChoicesViewId = adChoicesViewId;
    }
    public int getAdChoicesViewId() {
        return mAdChoicesViewId;
    }

    /**
     * Kept apart from mAdChoicesViewId; this class links neither id to the mAdChoicesView field.
     */
    private int mAdChoicesLayoutId;
    public void setAdChoicesLayoutId(int adChoicesLayoutId) {
        this.mAdChoicesLayoutId = adChoicesLayoutId;
    }
    public int getAdChoicesLayoutId() {
        return mAdChoicesLayoutId;
    }

    private int mRatingBarId;
    public void setRatingBarId(int ratingBarId) {
        this.mRatingBarId = ratingBarId;
    }
    public int getRatingBarId() {
        return mRatingBarId;
    }

    private int mRatingTextViewId;
    public void setRatingTextViewId(int ratingTextViewId) {
        this.mRatingTextViewId = ratingTextViewId;
    }
    public int getRatingTextViewId() {
        return mRatingTextViewId;
    }

    private int mPriceId;
    public void setPriceId(int priceId) {
        this.mPriceId = priceId;
    }
    public int getPriceId() {
        return mPriceId;
    }

    private int mStoreId;
    public void setStoreId(int storeId) {
        this.mStoreId = storeId;
    }
    public int getStoreId() {
        return mStoreId;
    }
}
