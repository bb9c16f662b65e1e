/*
 * Keeps a running count per event key in the ralredex_stat preferences file and logs each new
 * count; both report methods only build the key and pass it to count.
 */
package com.ralredex.sdk.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralredex.sdk.utils.LogUtil;

/**
 * Counts show events in one SharedPreferences file, one key per event, and logs each.
 */
public class StatImpl {
    private static final String TAG = "Stat";
    private static final String PREFS_NAME = "ralredex_stat";
    private static StatImpl instance = null;

    private StatImpl() {
    }

    public static StatImpl getInstance() {
        if (instance == null) {
            instance = new StatImpl();
        }
        return instance;
    }

    public void reportAdCallShow(Context context, String placementId, String mediationName, String adTypeName, String extra) {
        // For placement p1, mediation name X and type banner, the key is show_p1_X_banner; the
        // first call stores 1 and the next stores 2.
        count(context, "show_" + placementId + "_" + mediationName + "_" + adTypeName, extra);
    }

    public void reportAdCallShowForLTV(Context context, String mediationName, String adUnitId) {
        count(context, "ltv_" + mediationName + "_" + adUnitId, null);
    }

    /**
     * Synchronized so two reports of the same key cannot both read the old value. apply writes to
     * disk later but updates the in-memory value at once, so the next read sees the new count.
     */
    private synchronized void count(Context context, String key, String extra) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int value = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, value).apply();
        LogUtil.d(TAG, key + ": " + value + (extra != null ? ", " + extra : ""));
    }
}
