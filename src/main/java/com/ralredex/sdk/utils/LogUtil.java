/*
 * Thin gate over android.util.Log: each level method writes only after enable(true), and it
 * prefixes the caller's tag with a fixed SDK label.
 */
package com.ralredex.sdk.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Off by default. The flag is static and has no synchronization, so a single enable call
     * switches logging for every caller in the process.
     */
    private static boolean enabled = false;

    private LogUtil() {

    }

    public static void enable(boolean value) {
        enabled = value;
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v("[ExampleAds] : " + tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d("[ExampleAds] : " + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i("[ExampleAds] : " + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w("[ExampleAds] : " + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e("[ExampleAds] : " + tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (enabled) {
            Log.wtf("[ExampleAds] : " + tag, msg);
        }
    }

}
