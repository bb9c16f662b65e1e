// Stand-in for the MoPub SDK (not the real SDK): a banner view. loadAd answers on the main thread
// with "Banner " + ad unit id, or NO_FILL for an id containing "nofill"; a click on the loaded
// banner is reported.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {
    private final TextView mTextView;
    private String mAdUnitId;
    private BannerAdListener mListener;

    public MoPubView(Context context) {
        super(context);
        mTextView = new TextView(context);
        addView(mTextView);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                // Fill depends only on the ad unit id, and the banner is plain text, not a
                // creative served by MoPub.
                if (mAdUnitId.contains("nofill")) {
                    mListener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                    return;
                }
                mTextView.setText("Banner " + mAdUnitId);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onBannerClicked(MoPubView.this);
                        }
                    }
                });
                mListener.onBannerLoaded(MoPubView.this);
            }
        });
    }

    /**
     * A destroyed banner reports nothing more.
     */
    public void destroy() {
        mListener = null;
        removeAllViews();
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        /**
         * This stub never reports expansion or collapse.
         */
        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
