package com.ralredex.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralredex.sdk.base.NativeAdAdapter;
import com.ralredex.sdk.internal.SdkCore;
import com.ralredex.sdk.internal.adcore.NativeAdCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads through NativeAdCore and hands out each loaded adapter wrapped in an Ad.
 */
public class NativeAd {

    private NativeAdCore mCore;

    /**
     * An image is given either as a drawable or as a url. The view setters in Ad use the drawable
     * when it is set and fall back to the url only when drawable is null. sizeRatio is read by
     * getIconSizeRatio.
     */
    public static class Image {
        public String url;
        public Drawable drawable;
        public float sizeRatio;

        @Override
        public String toString() {
            return "url is " + url + ", drawable is " + drawable + ", sizeRatio is " + sizeRatio;
        }
    }

    /**
     * Builds a native ad view from an app layout. Call setLayoutId first, because every setter
     * below looks its view up in mLayout and fails while mLayout is null. Then call the field
     * setters, and call getNativeAdView last.
     */
    public static class Ad {

        private NativeAdAdapter mAdapter;
        private ViewGroup mNativeAdView;
        private View mLayout;
        private NativeAdViewMap mNativeAdViewMap;

        public Ad(NativeAdAdapter adapter) {
            mAdapter = adapter;
            // The adapter supplies the container. The inflated layout is added to it, and
            // getNativeAdView returns it.
            mNativeAdView = mAdapter.getNativeAdView();
            mNativeAdViewMap = new NativeAdViewMap();
            mNativeAdViewMap.setNativeAdView(mNativeAdView);
        }

        public void setLayoutId(int layoutId) {
            // Inflated with a null parent, so the layout_* attributes on the root of the layout
            // are not applied. Calling this again adds a second layout to the container, and
            // mLayout then refers to the newer one.
            mLayout = LayoutInflater.from(SdkCore.getInstance().getContext()).inflate(layoutId, null);
            mNativeAdView.addView(mLayout);
            mNativeAdViewMap.setLayoutId(layoutId);
        }

        /**
         * Returns the view only when text is non-empty. Otherwise the view is set to GONE and null
         * is returned, so the caller leaves it out of the map. adViewId must name a TextView in
         * mLayout, or the lookup or the cast throws.
         */
        private View setText(String text, int adViewId) {
            View view = null;
            TextView textView = (TextView) mLayout.findViewById(adViewId);
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                view = textView;
            } else {
                textView.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * The id is recorded whether or not the view was hidden. The view itself is recorded only
         * when it has text. The other text setters below follow the same pattern.
         */
        public void setTitle(int adViewId) {
            View view = setText(getAdTitle(), adViewId);
            if (null != view) {
                mNativeAdViewMap.setTitle(view);
            }
            mNativeAdViewMap.setTitleId(adViewId);
        }

        public void setSubTitle(int adViewId) {
            View view = setText(getAdSubtitle(), adViewId);
            if (null != view) {
                mNativeAdViewMap.setSubTitle(view);
            }
            mNativeAdViewMap.setSubTitleId(adViewId);
        }

        public void setBody(int adViewId) {
            View view = setText(getAdBody(), adViewId);
            if (null != view) {
                mNativeAdViewMap.setBody(view);
            }
            mNativeAdViewMap.setBodyId(adViewId);
        }

        public void setAdvertiser(int adViewId) {
            View view = setText(getAdvertiser(), adViewId);
            if (null != view) {
                mNativeAdViewMap.setAdvertiser(view);
            }
            mNativeAdViewMap.setAdvertiserId(adViewId);
        }

        public void setCallToAction(int adViewId) {
            View view = setText(getCallToAction(), adViewId);
            if (null != view) {
                mNativeAdViewMap.setCallToAction(view);
            }
            mNativeAdViewMap.setCallToActionId(adViewId);
        }

        /**
         * Prefers the adapter's own icon view. Otherwise an ImageView is built from
         * Image.drawable, then from Image.url. The slot is hidden when there is no icon or when it
         * has neither. An id is recorded only for the adapter's view, not for a built ImageView.
         */
        public void setIconLayout(int adViewId) {
            ViewGroup iconLayout = (ViewGroup) mLayout.findViewById(adViewId);
            View adIconView = getAdIconView();
            if (null != adIconView) {
                // MATCH_PARENT in both directions, so the view fills the slot defined in the app
                // layout.
                iconLayout.addView(adIconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mNativeAdViewMap.setIcon(adIconView);
                // Records the adapter view's own id, not adViewId.
                mNativeAdViewMap.setIconId(adIconView.getId());
            } else {
                ImageView iconImageView = null;
                Image icon = getIcon();
                if (null != icon) {
                    if (null != icon.drawable) {
                        iconImageView = new ImageView(iconLayout.getContext());
                        iconImageView.setImageDrawable(icon.drawable);
                    } else if (!TextUtils.isEmpty(icon.url)) {
                        iconImageView = new ImageView(iconLayout.getContext());
                        // displayImage loads asynchronously, so the ImageView is added empty and
                        // filled in later.
                        loadImage(icon.url, iconImageView);
                    } else {
                        iconLayout.setVisibility(View.GONE);
                    }
                    if (null != iconImageView) {
                        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        iconLayout.addView(iconImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mNativeAdViewMap.setIcon(iconImageView);
                    }
                } else {
                    iconLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Caches downloads on disk and decodes them scaled to the target view's size. ImageLoader
         * must already be initialized with ImageLoader.init, or displayImage throws.
         */
        private void loadImage(String url, ImageView imageView) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            ImageLoader.getInstance().displayImage(url, imageView, options);
        }

        /**
         * Uses the same fallback as the icon, with the cover in place of the icon. The boolean
         * passed to setMediaView is true for the adapter's own media view and false for an
         * ImageView built here.
         */
        public void setMediaViewLayout(int adViewId) {
            ViewGroup mediaViewLayout = (ViewGroup) mLayout.findViewById(adViewId);
            View mediaView = getMediaView();
            if (null != mediaView) {
                mediaViewLayout.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mNativeAdViewMap.setMediaView(mediaView, true);
                mNativeAdViewMap.setMediaViewId(mediaView.getId());
            } else {
                ImageView mediaImageView = null;
                Image cover = getCover();
                if (null != cover) {
                    if (null != cover.drawable) {
                        mediaImageView = new ImageView(mediaViewLayout.getContext());
                        mediaImageView.setImageDrawable(cover.drawable);
                    } else if (!TextUtils.isEmpty(cover.url)) {
                        mediaImageView = new ImageView(mediaViewLayout.getContext());
                        loadImage(cover.url, mediaImageView);
                    } else {
                        mediaViewLayout.setVisibility(View.GONE);
                    }
                    if (null != mediaImageView) {
                        mediaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        mediaViewLayout.addView(mediaImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mNativeAdViewMap.setMediaView(mediaImageView, false);
                    }
                } else {
                    mediaViewLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Prefers the adapter's AdChoices view. Otherwise it builds an ImageView from the drawable
         * or the url of getAdChoicesImage.
         */
        public void setAdChoicesLayout(int adViewId) {
            ViewGroup adChoicesLayout = (ViewGroup) mLayout.findViewById(adViewId);
            View adChoicesView = getAdChoicesView();
            if (null != adChoicesView) {
                adChoicesLayout.addView(adChoicesView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mNativeAdViewMap.setAdChoicesView(adChoicesView);
                mNativeAdViewMap.setAdChoicesViewId(adChoicesView.getId());
            } else {
                boolean succ = true;
                ImageView imageView = null;
                Image adChoicesImage = getAdChoicesImage();
                if (null != adChoicesImage) {
                    if (null != adChoicesImage.drawable) {
                        imageView = new ImageView(adChoicesLayout.getContext());
                        imageView.setImageDrawable(adChoicesImage.drawable);
                    } else if (!TextUtils.isEmpty(adChoicesImage.url)) {
                        imageView = new ImageView(adChoicesLayout.getContext());
                        loadImage(adChoicesImage.url, imageView);
                    } else {
                        succ = false;
                    }
                } else {
                    succ = false;
                }
                if (null != imageView) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    adChoicesLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mNativeAdViewMap.setAdChoicesView(imageView);
                }
                // fall back to the ad choices text when there is no image with a drawable or url
                if (!succ) {
                    String adChoicesText = getAdChoicesText();
                    if (!TextUtils.isEmpty(adChoicesText)) {
                        TextView textView = new TextView(adChoicesLayout.getContext());
                        textView.setText(adChoicesText);
                        adChoicesLayout.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mNativeAdViewMap.setAdChoicesView(textView);
                        succ = true;
                    } else {
                        succ = false;
                    }
                }
                // Reached when there was no image with a drawable or url and the text fallback
                // was empty as well.
                if (!succ) {
                    adChoicesLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Only a positive rating is shown. Zero or a negative rating hides the bar. The id is
         * recorded either way.
         */
        public void setRatingBar(int adViewId) {
            RatingBar ratingBar = (RatingBar) mLayout.findViewById(adViewId);
            double rating = getRating();
            if (rating > 0.0) {
                ratingBar.setRating((float) rating);
                mNativeAdViewMap.setRatingBar(ratingBar);
            } else {
                ratingBar.setVisibility(View.GONE);
            }
            mNativeAdViewMap.setRatingBarId(adViewId);
        }

        /**
         * A rating of zero or less becomes empty text, which setText hides. A rating of 4.5 shows
         * "4.5". A rating of 4 shows "4.0", because String.valueOf(double) always prints a
         * fraction digit.
         */
        public void setRatingTextView(int adViewId) {
            double rating = getRating();
            String text = "";
            if (rating > 0.0) {
                text = String.valueOf(rating);
            }
            View view = setText(text, adViewId);
            if (null != view) {
                mNativeAdViewMap.setRatingTextView(view);
            }
            mNativeAdViewMap.setRatingTextViewId(adViewId);
        }

        public void setPrice(int adViewId) {
            View view = setText(getPrice(), adViewId);
            if (null != view) {
                mNativeAdViewMap.setPrice(view);
            }
            mNativeAdViewMap.setPriceId(adViewId);
        }

        public void setStore(int adViewId) {
            View view = setText(getStore(), adViewId);
            if (null != view) {
                mNativeAdViewMap.setStore(view);
            }
            mNativeAdViewMap.setStoreId(adViewId);
        }

        public View getNativeAdView() {
            // Registers the map built by the setters with the adapter each time this is called.
            // The container holding the inflated layout is then returned.
            registerView(mNativeAdViewMap);
            return mNativeAdView;
        }

        /**
         * Indicates if the ad is loaded and ready to be displayed.
         *
         * @return true if ad is ready to be shown, otherwise false.
         */
        public boolean isReady() {
            return mAdapter.isReady();
        }

        /**
         * Get the ad title
         *
         * @return the ad title
         */
        public String getAdTitle() {
            return mAdapter.getAdTitle();
        }

        /**
         * Get the ad subtitle
         *
         * @return the ad subtitle
         */
        private String getAdSubtitle() {
            return mAdapter.getAdSubtitle();
        }

        /**
         * Get the ad body.
         *
         * @return ad body
         */
        public String getAdBody() {
            return mAdapter.getAdBody();
        }

        /**
         * Get the advertiser
         *
         * @return advertiser
         */
        public String getAdvertiser() {
            return mAdapter.getAdvertiser();
        }

        /**
         * Get the call to action.
         *
         * @return call to action string
         */
        public String getCallToAction() {
            return mAdapter.getCallToAction();
        }

        /**
         * Get the ad icon.
         *
         * @return {@link Image} for ad icon
         */
        public Image getIcon() {
            return mAdapter.getIcon();
        }

        /**
         * Get the ad icon image url
         *
         * @return ad icon url
         */
        public String getIconUrl() {
            return mAdapter.getIconUrl();
        }

        /**
         * get the ad icon image data byte array
         *
         * @return icon data
         */
        public byte[] getIconData() {
            return mAdapter.getIconData();
        }

        /**
         * get the ad icon view
         *
         * @return ad icon view
         */
        public View getAdIconView() {
            return mAdapter.getAdIconView();
        }

        /**
         * Get the size ratio of the ad icon
         *
         * @return the icon size ratio, 0 if there is no icon
         */
        public float getIconSizeRatio() {
            Image icon = getIcon();
            return (null != icon) ? icon.sizeRatio : 0.0f;
        }

        /**
         * Get the ad cover.
         *
         * @return {@link Image} for the ad cover
         */
        public Image getCover() {
            return mAdapter.getCover();
        }

        /**
         * Get the ad cover image url
         *
         * @return ad cover url
         */
        public String getCoverUrl() {
            return mAdapter.getCoverUrl();
        }

        /**
         * Get the ad cover image data byte array
         *
         * @return cover data
         */
        public byte[] getCoverData() {
            return mAdapter.getCoverData();
        }

        public View getMediaView() {
            return mAdapter.getMediaView();
        }

        /**
         * Get the ad media view size ratio
         *
         * @return the aspect ratio of the media view
         */
        public float getMediaViewSizeRatio() {
            return mAdapter.getMediaViewSizeRatio();
        }

        /**
         * Get the ad choice icon image
         *
         * @return {@link Image} for the ad choice icon
         */
        public Image getAdChoicesImage() {
            return mAdapter.getAdChoicesImage();
        }

        /**
         * Get landing url for the ad choice
         *
         * @return landing url for the ad choice
         */
        public String getAdChoiceLinkUrl() {
            return mAdapter.getAdChoicesLinkUrl();
        }

        /**
         * Get the ad choice alternative text.
         *
         * @return the ad choice icon alternative text.
         */
        public String getAdChoicesText() {
            return mAdapter.getAdChoicesText();
        }

        /**
         * Get the ad choice image url
         *
         * @return ad choice image url
         */
        public String getAdChoicesImageUrl() {
            return mAdapter.getAdChoicesImageUrl();
        }

        /**
         * Get the ad choice image data byte array
         *
         * @return ad choice image data
         */
        public byte[] getAdChoicesImageData() {
            return mAdapter.getAdChoicesImageData();
        }

        /**
         * Get the ad choice view
         *
         * @return the ad choice view
         */
        public View getAdChoicesView() {
            return mAdapter.getAdChoicesView();
        }

        /**
         * Get the star rating for the app
         *
         * @return the rating of the app
         */
        public double getRating() {
            return mAdapter.getRating();
        }

        /**
         * Get price of the app
         *
         * @return String representation of the price of the app
         */
        public String getPrice() {
            return mAdapter.getPrice();
        }

        /**
         * Get store of the app
         *
         * @return String representation of the store of the app
         */
        public String getStore() {
            return mAdapter.getStore();
        }

        /**
         * Get landing url of the app
         *
         * @return String representation of the landing url of the app
         */
        private String getLandingUrl() {
            return mAdapter.getLandingUrl();
        }

        /**
         * Tries getVideoUrl(true), then getVideoUrl(false), then the 30-second variants in the
         * same order, and returns the first non-empty url. The last result is returned as is, even
         * when it is empty or null.
         */
        private String getVideoUrl() {
            String urlFull = getVideoUrl(true);
            if (!TextUtils.isEmpty(urlFull)) {
                return urlFull;
            }
            urlFull = getVideoUrl(false);
            if (!TextUtils.isEmpty(urlFull)) {
                return urlFull;
            }
            urlFull = getVideoUrl30Sec(true);
            if (!TextUtils.isEmpty(urlFull)) {
                return urlFull;
            }
            urlFull = getVideoUrl30Sec(false);
            return urlFull;
        }

        public String getVideoUrl(boolean full) {
            return mAdapter.getVideoUrl(full);
        }

        private String getVideoUrl30Sec(boolean full) {
            return mAdapter.getVideoUrl30Sec(full);
        }

        public void registerViewForInteraction(View view) {
            mAdapter.registerViewForInteraction(view);
        }

        public void registerViewForInteraction(View view, List<View> clickableViewList) {
            mAdapter.registerViewForInteraction(view, clickableViewList);
        }

        private void registerView(NativeAdViewMap nativeAdViewMap) {
            mAdapter.registerView(nativeAdViewMap);
        }

        public void unregisterView() {
            mAdapter.unregisterView();
        }

        private void reportImpression() {
            mAdapter.reportImpression();
        }

        private void reportVideoStart() {
            mAdapter.reportVideoStart();
        }

        private void reportVideoEnd() {
            mAdapter.reportVideoEnd();
        }

        public int getMediationId() {
            return mAdapter.getMediationId();
        }

        public String getMediationAdUnitId() {
            return mAdapter.getMediationAdUnitId();
        }

        /**
         * Please call me after finish using ad
         */
        public void destroy() {
            mAdapter.destroy();
        }

        /**
         * Appends raw values, so a missing String field prints as "null".
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Title:").append(getAdTitle()).append("\n")
                    .append("SubTitle:").append(getAdSubtitle()).append("\n")
                    .append("AdBody:").append(getAdBody()).append("\n")
                    .append("Advertiser:").append(getAdvertiser()).append("\n")
                    .append("Price:").append(getPrice()).append("\n")
                    .append("Store:").append(getStore()).append("\n")
                    .append("CallToActon:").append(getCallToAction()).append("\n")
                    .append("Icon:").append(getIcon()).append("\n")
                    .append("AdIconView:").append(getAdIconView()).append("\n")
                    .append("Cover:").append(getCover()).append("\n")
                    .append("MediaView:").append(getMediaView()).append("\n")
                    .append("MediaViewSizeRatio:").append(getMediaViewSizeRatio()).append("\n")
                    .append("AdChoiceLinkUrl:").append(getAdChoiceLinkUrl()).append("\n")
                    .append("Rating:").append(getRating()).append("\n")
                    .append("LandingUrl:").append(getLandingUrl()).append("\n")
                    .append("VideoUrl(isHigh):").append(getVideoUrl(true)).append("\n")
                    .append("VideoUrl(not isHigh):").append(getVideoUrl(false)).append("\n")
                    .append("VideoUrl30Sec(isHigh):").append(getVideoUrl30Sec(true)).append("\n")
                    .append("VideoUrl30Sec(not isHigh):").append(getVideoUrl30Sec(false)).append("\n")
                    .append("MediationId:").append(getMediationId()).append("\n")
                    .append("MediationAdUnitId:").append(getMediationAdUnitId());
            return sb.toString();
        }
    }

    public NativeAd(@NonNull Context context, @NonNull String adUnitId) {
        mCore = new NativeAdCore(context, adUnitId);
    }

    /**
     * Sets the ad listener for this native ad. Callbacks will be made on the
     * supplied listener to notify listeners.
     *
     * @param listener the ad listener to be notified.
     */
    public void setAdListener(AdListener listener) {
        mCore.setAdListener(listener);
    }

    /**
     * Starts loading ad. Call this method to load ad.
     */
    public void loadAd() {
        mCore.loadAd();
    }

    /**
     * Indicates if the ad is loaded and ready to be displayed.
     *
     * @return true if ad is ready to be shown, otherwise false.
     */
    public boolean isReady() {
        return mCore.isReady();
    }

    /**
     * Get the ad
     *
     * @return Ad instance, null will be return if the ad is unavailable
     */
    public NativeAd.Ad getAd() {
        NativeAdAdapter adapter = mCore.getAd();
        // Each call builds a new Ad around the adapter. Each new Ad sets up its own view map.
        return (null != adapter) ? new Ad(adapter) : null;
    }

    public ArrayList<NativeAd.Ad> getAdList() {
        ArrayList<NativeAd.Ad> ads = new ArrayList<>();
        // Copies the core's list before iterating. The core's list must not be null, and an empty
        // list gives an empty result.
        ArrayList<NativeAdAdapter> adapterList = new ArrayList<>(mCore.getAdList());
        for (NativeAdAdapter adapter : adapterList) {
            ads.add(new Ad(adapter));
        }
        return ads;
    }

    /**
     * Destroy the ad and clean up resources.
     */
    public void destroy() {
        mCore.destroy();
    }

}
