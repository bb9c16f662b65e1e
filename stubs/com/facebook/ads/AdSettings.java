// Stand-in for the Facebook Audience Network SDK (not the real SDK): settings.
package com.facebook.ads;

public class AdSettings {

    /** Test devices only change what the real network serves; the stand-in serves the same fill. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
