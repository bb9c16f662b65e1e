// Stand-in for the AppLovin SDK (not the real SDK): the full-screen ad, a plain Dialog holding one
// Button "Ad: " + zone id. Showing reports the display and the video start, a click on the button
// reports the click, and the dismiss reports the fully watched video, then onWatched, then hidden.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

final class AdDialog {

    private AdDialog() {
    }

    static Dialog show(Context context, final AppLovinAd ad,
                       final AppLovinAdDisplayListener displayListener,
                       final AppLovinAdClickListener clickListener,
                       final AppLovinAdVideoPlaybackListener videoListener, final Runnable onWatched) {
        Dialog dialog = new Dialog(context);
        Button button = new Button(context);
        button.setText("Ad: " + ad.zoneId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.adClicked(ad);
            }
        });
        dialog.setContentView(button);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                videoListener.videoPlaybackEnded(ad, 100, true);
                if (onWatched != null) {
                    onWatched.run();
                }
                displayListener.adHidden(ad);
            }
        });
        dialog.show();
        displayListener.adDisplayed(ad);
        videoListener.videoPlaybackBegan(ad);
        return dialog;
    }
}
