// Stand-in for the AdMob SDK (not the real SDK): a rewarded video. A load answers on the main
// thread (a unit id containing "nofill" gets no fill); show opens a dialog holding one button
// "Ad: " + unit id and reports opened and video started. A click on the button leaves the app
// (AdMob's click report for rewarded video); dismissing the dialog reports the video completed,
// the reward ("reward", 1), then the close.
package com.google.android.gms.ads.reward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private String adUnitId;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.contains("nofill")) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    RewardedVideoAd.this.adUnitId = adUnitId;
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show() {
        Button button = new Button(context);
        button.setText("Ad: " + adUnitId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRewardedVideoAdLeftApplication();
            }
        });
        Dialog dialog = new Dialog(context);
        dialog.setContentView(button);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Every dismissal here reports completion and then the reward, unlike AdMob, where
                // closing the video before it ends grants no reward.
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem("reward", 1));
                listener.onRewardedVideoAdClosed();
            }
        });
        dialog.show();
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
    }

    /**
     * These lifecycle calls do nothing in this stub, while in AdMob they resume, pause and release
     * the ad.
     */
    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
