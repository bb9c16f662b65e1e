/*
 * Reports whether the active network is connected; having no active network or no
 * ConnectivityManager counts as disconnected.
 */
package com.ralredex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context throws NullPointerException here, and nothing catches it.
        ConnectivityManager ctm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ctm != null ? ctm.getActiveNetworkInfo() : null;
    }

}
