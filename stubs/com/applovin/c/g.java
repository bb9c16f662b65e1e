// Stand-in for the AppLovin SDK (not the real SDK): banner ad sizes, in dp.
package com.applovin.c;

public class g {

    public static final g a = new g(320, 50);
    public static final g d = new g(300, 250);

    public final int width;
    public final int height;

    private g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
