// Stand-in for the AppLovin SDK (not the real SDK): an interstitial, showing ads that the ad
// service loaded (see AdDialog).
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;

import com.applovin.c.a_2;
import com.applovin.c.b;
import com.applovin.c.c;
import com.applovin.c.j;

public class d {

    private final Context context;
    private c displayListener;
    private b clickListener;
    private j videoListener;
    private Dialog dialog;

    d(Context context) {
        this.context = context;
    }

    public void a(c listener) {
        displayListener = listener;
    }

    public void a(b listener) {
        clickListener = listener;
    }

    public void a(j listener) {
        videoListener = listener;
    }

    /**
     * Ready to display while no ad of this interstitial is on screen.
     */
    public boolean b() {
        return dialog == null || !dialog.isShowing();
    }

    public void a(a_2 ad) {
        dialog = AdDialog.show(context, ad, displayListener, clickListener, videoListener, null);
    }
}
