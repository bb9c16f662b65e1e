// Stand-in for the AppLovin SDK (not the real SDK): banner ad sizes.
package com.applovin.sdk;

public class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
    public static final AppLovinAdSize MREC = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
