// Stand-in for the AdMob SDK (not the real SDK): a banner view. A load fills it with the text
// "Banner " + unit id on the main thread (a unit id containing "nofill" gets no fill); it reports
// the impression once it is filled and attached to a window, and a click on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean impressionPending;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdClicked();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored, and the content comes from the unit id rather than from a network
     * fetch as in the AdMob SDK.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.contains("nofill")) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                removeAllViews();
                TextView textView = new TextView(getContext());
                textView.setText("Banner " + adUnitId);
                addView(textView);
                adListener.onAdLoaded();
                impressionPending = true;
                if (isAttachedToWindow()) {
                    reportImpression();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (impressionPending) {
            reportImpression();
        }
    }

    private void reportImpression() {
        impressionPending = false;
        adListener.onAdImpression();
    }

    /**
     * Resume and pause do nothing in this stub, while the AdMob AdView resumes and pauses its ad
     * in them.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        removeAllViews();
    }
}
