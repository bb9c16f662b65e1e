// Stand-in for the AppLovin SDK (not the real SDK): an interstitial, showing ads that the ad
// service loaded (see AdDialog).
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {

    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdVideoPlaybackListener videoListener;
    private Dialog dialog;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        videoListener = listener;
    }

    /**
     * Ready to display while no ad of this interstitial is on screen.
     */
    public boolean isAdReadyToDisplay() {
        return dialog == null || !dialog.isShowing();
    }

    public void showAndRender(AppLovinAd ad) {
        dialog = AdDialog.show(context, ad, displayListener, clickListener, videoListener, null);
    }
}
