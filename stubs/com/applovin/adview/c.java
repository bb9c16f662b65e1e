// Stand-in for the AppLovin SDK (not the real SDK): an incentivized (rewarded) ad of one zone. A
// load answers on the main thread (zone id containing "nofill": error 204); show consumes the
// loaded ad (see AdDialog) and verifies a reward of 10 coins when the ad is dismissed.
package com.applovin.adview;

import android.content.Context;

import com.applovin.c.AdService;
import com.applovin.c.a_2;
import com.applovin.c.b;
import com.applovin.c.d;
import com.applovin.c.e;
import com.applovin.c.j;
import com.applovin.c.p;

import java.util.HashMap;
import java.util.Map;

public class c {

    private final String zoneId;
    private final p sdk;
    private a_2 ad;

    private c(String zoneId, p sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static c a(String zoneId, p sdk) {
        return new c(zoneId, sdk);
    }

    public boolean a() {
        return ad != null;
    }

    public void a(final d listener) {
        sdk.P().a(zoneId, new d() {
            @Override
            public void adReceived(a_2 receivedAd) {
                ad = receivedAd;
                listener.adReceived(receivedAd);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void a(Context context, final e rewardListener, j videoListener,
                  com.applovin.c.c displayListener, b clickListener) {
        final a_2 shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        AdDialog.show(context, shown, displayListener, clickListener, videoListener, new Runnable() {
            @Override
            public void run() {
                Map<String, String> response = new HashMap<>();
                response.put("currency", "coins");
                response.put("amount", "10");
                rewardListener.userRewardVerified(shown, response);
            }
        });
    }
}
