// Stand-in for the AppLovin SDK (not the real SDK): a banner view of one zone. a() loads on the
// main thread (zone id containing "nofill": error 204) and shows "Banner " + zone id; the display
// is reported once the loaded ad is in a view attached to a window; a click on the view reports
// the click; b() destroys it.
package com.applovin.adview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.c.a_2;
import com.applovin.c.b;
import com.applovin.c.c;
import com.applovin.c.d;
import com.applovin.c.g;
import com.applovin.c.p;

public class AppLovinAdView extends FrameLayout {

    private final String zoneId;
    private d loadListener;
    private c displayListener;
    private b clickListener;
    private a_2 ad;
    private boolean displayed;
    private boolean destroyed;

    public AppLovinAdView(g size, String zoneId, Context context) {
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

    public void setAdLoadListener(d listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(c listener) {
        displayListener = listener;
    }

    public void setAdClickListener(b listener) {
        clickListener = listener;
    }

    public void a() {
        p.c(getContext()).P().a(zoneId, new d() {
            @Override
            public void adReceived(a_2 receivedAd) {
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

    public void b() {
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
