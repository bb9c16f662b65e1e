// Stand-in for the AdMob SDK (not the real SDK): an interstitial. A load answers on the main
// thread (a unit id containing "nofill" gets no fill); show opens a dialog holding one button
// "Ad: " + unit id: a click on it reports the click, dismissing the dialog reports the close.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.contains("nofill")) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * This stub shows whether or not a load has succeeded, and shows a dialog, unlike AdMob's
     * InterstitialAd, which shows nothing until an ad is loaded and then shows a full-screen
     * activity.
     */
    public void show() {
        Button button = new Button(context);
        button.setText("Ad: " + adUnitId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdClicked();
            }
        });
        Dialog dialog = new Dialog(context);
        dialog.setContentView(button);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        adListener.onAdOpened();
        adListener.onAdImpression();
    }
}
