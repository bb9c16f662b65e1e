// Stand-in for the AppLovin SDK (not the real SDK): privacy settings. The consent is kept here,
// where tests can read it.
package com.applovin.c;

import android.content.Context;

public class o {

    public static volatile Boolean hasUserConsent;

    public static void a(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
