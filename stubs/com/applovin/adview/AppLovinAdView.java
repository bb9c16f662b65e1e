// Stand-in for the AppLovin SDK (not the real SDK): a banner view of one zone. loadNextAd() loads
// on the main thread (zone id containing "nofill": error 204) and shows "Banner " + zone id; the
// display is reported once the loaded ad is in a view attached to a window; a click on the view
// reports the click; destroy() destroys it.
package com.applovin.adview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {

    private final String zoneId;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd ad;
    private boolean displayed;
    private boolean destroyed;

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    clickListener.adClicked(ad);
                }
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd receivedAd) {
                if (destroyed) {
                    return;
                }
                ad = receivedAd;
                displayed = false;
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("Banner " + zoneId);
                text.setGravity(Gravity.CENTER);
                addView(text, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                loadListener.adReceived(receivedAd);
                reportDisplay();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (!destroyed) {
                    loadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ad = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportDisplay();
    }

    private void reportDisplay() {
        if (ad != null && !displayed && isAttachedToWindow()) {
            displayed = true;
            displayListener.adDisplayed(ad);
        }
    }
}
