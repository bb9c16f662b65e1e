// Stand-in for the AdMob SDK (not the real SDK): banner sizes, by their height in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(50);
    public static final AdSize LARGE_BANNER = new AdSize(100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);
    public static final AdSize FULL_BANNER = new AdSize(60);
    public static final AdSize LEADERBOARD = new AdSize(90);
    public static final AdSize SMART_BANNER = new AdSize(AUTO_HEIGHT);

    /**
     * This stub keeps only the height, while the AdMob AdSize also carries a width in dp.
     */
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /**
     * A smart banner is 32, 50 or 90 dp high as the screen is up to 400 dp, up to 720 dp or higher.
     */
    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int heightDp = height;
        if (height == AUTO_HEIGHT) {
            float screenDp = metrics.heightPixels / metrics.density;
            heightDp = screenDp <= 400 ? 32 : (screenDp <= 720 ? 50 : 90);
        }
        return Math.round(heightDp * metrics.density);
    }
}
