// Stand-in for the MoPub SDK (not the real SDK): an interstitial. load answers on the main thread
// (NO_FILL for an id containing "nofill"); show opens a Dialog holding one Button "Ad: " + id,
// whose click is reported, and whose dismissal reports the dismissal.
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

public class MoPubInterstitial {
    private final Activity mActivity;
    private final String mAdUnitId;
    private InterstitialAdListener mListener;
    private boolean mReady;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                // Fill depends only on the ad unit id here, whereas MoPub requests an ad from its
                // server.
                if (mAdUnitId.contains("nofill")) {
                    mListener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                } else {
                    mReady = true;
                    mListener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * A loaded ad shows once.
     */
    public boolean show() {
        if (!mReady || mListener == null) {
            return false;
        }
        mReady = false;
        final InterstitialAdListener listener = mListener;
        showAdDialog(mActivity, mAdUnitId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInterstitialClicked(MoPubInterstitial.this);
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
        listener.onInterstitialShown(this);
        return true;
    }

    public void destroy() {
        mListener = null;
        mReady = false;
    }

    /**
     * The full-screen ad of the stand-in, shared with rewarded videos.
     */
    static void showAdDialog(Activity activity, String adUnitId, View.OnClickListener onClick,
            DialogInterface.OnDismissListener onDismiss) {
        // The ad is a plain Dialog with one Button here, where MoPub opens its own full-screen ad
        // activity.
        Dialog dialog = new Dialog(activity);
        Button button = new Button(activity);
        button.setText("Ad: " + adUnitId);
        button.setOnClickListener(onClick);
        dialog.setContentView(button);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
