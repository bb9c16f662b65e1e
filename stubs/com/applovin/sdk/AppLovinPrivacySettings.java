// Stand-in for the AppLovin SDK (not the real SDK): privacy settings.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    /**
     * Consent is ignored in this stub, unlike the AppLovin SDK, which stores it for its ad
     * requests.
     */
    public static void setHasUserConsent(boolean consent, Context context) {
    }
}
