// Stand-in for the AppLovin SDK (not the real SDK): banner ad sizes.
package com.applovin.c;

public class g {

    public static final g a = new g();
    public static final g d = new g();

    private g() {
    }
}
