/*
 * Converts dp to pixels using the screen density, adding 0.5 before truncating so the result
 * rounds: 7 dp at density 1.5 is 10.5 px, which becomes 11.
 */
package com.ralredex.sdk.utils;

import android.content.Context;

public class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
