// Stand-in for the AppLovin SDK (not the real SDK): a full-screen or banner ad of one zone.
package com.applovin.c;

public class a_2 {

    public final String zoneId;

    public a_2(String zoneId) {
        this.zoneId = zoneId;
    }
}
