// Stand-in for the AppLovin SDK (not the real SDK): a full-screen or banner ad of one zone.
package com.applovin.sdk;

public class AppLovinAd {

    public final String zoneId;

    public AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }
}
