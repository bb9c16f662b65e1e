// Stand-in for the Facebook Audience Network SDK (not the real SDK): what the interstitial and the
// rewarded video share. A load answers on the main thread with a fill, or with AdError.NO_FILL for
// a placement id containing "nofill". show() opens a plain Dialog whose one Button ("Ad: " + id)
// reports the click; dismissing the dialog reports the close.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final Context context;
    private final String placementId;
    L listener;
    private boolean loaded;
    private boolean destroyed;

    FullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (placementId.contains("nofill")) {
                    listener.onError(FullScreenAd.this, AdError.NO_FILL);
                    return;
                }
                loaded = true;
                listener.onAdLoaded(FullScreenAd.this);
            }
        });
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    /** Returns false when no loaded ad is waiting; a shown ad is used up. */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        Dialog dialog = new Dialog(context);
        Button button = new Button(context);
        button.setText("Ad: " + placementId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(FullScreenAd.this);
            }
        });
        dialog.setContentView(button);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onDismissed();
            }
        });
        dialog.show();
        onShown();
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    abstract void onShown();

    abstract void onDismissed();
}
