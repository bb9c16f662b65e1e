// Stand-in for the AppLovin SDK (not the real SDK): privacy settings.
package com.applovin.c;

import android.content.Context;

public class o {

    public static void a(boolean consent, Context context) {
    }
}
