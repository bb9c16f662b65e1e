/*
 * Gathers device facts: the Android ID, a two-letter upper-case country code, a language tag, and
 * whether the Play Store app and a Google account are present. Country and language are worked out
 * once and kept in static fields for later calls. The two Play flags start true and change only
 * when checkGPValid runs with a context, so isGPVaild and its siblings report true until then.
 * Most lookups swallow exceptions and fall back to an empty string or the value they already had.
 */
package com.ralredex.sdk.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class DeviceUtils {
    /**
     * Null means not resolved yet; once set it is never cleared, not even when it is empty.
     */
    private static String userCountry = null;

    private static boolean gpInstalled = true;
    private static boolean gAccountExisted = true;

    private static String userLanguage;

    private DeviceUtils() { }

    /**
     * Returns "" for a null context or when the lookup throws; otherwise it returns whatever
     * Settings gives back, which may be null.
     */
    public static String getAndroidAid(Context ctx) {
        String aid = "";
        try {
            aid = ctx == null ? "" : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        return aid;
    }

    /**
     * Tries the SIM country, then the network country, accepting only two-letter codes, and
     * otherwise falls back to the locale; each result is cached, so a SIM code of "us" yields "US"
     * on this call and every later one.
     */
    public static String getUserCountry(Context ctx) {
        String country;
        if (userCountry != null) {
            country = userCountry;
        } else if (ctx == null) {
            country = "";
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                String simCountry = tm.getSimCountryIso();
                if (simCountry != null && simCountry.length() == 2) {
                    userCountry = simCountry.toUpperCase(Locale.US);
                    return userCountry;
                } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    String networkCountry = tm.getNetworkCountryIso();
                    if (networkCountry != null && networkCountry.length() == 2) {
                        userCountry = networkCountry.toUpperCase(Locale.US);
                        return userCountry;
                    }
                }
            } catch (Exception e) {

            }

            // The locale country may be empty, and it is cached even so, which means telephony is
            // never asked again.
            userCountry = ctx.getResources().getConfiguration().locale.getCountry().toUpperCase(Locale.US);
            country = userCountry;
        }

        return country;
    }

    /**
     * A null context leaves both flags unchanged. The true passed to each query is what it returns
     * when no context is given.
     */
    public static void checkGPValid(Context ctx) {
        if (ctx != null) {
            gpInstalled = queryGpInstalled(ctx, true);
            gAccountExisted = queryGAccountExisted(ctx, true);

            LogUtil.d("gpc", "gp: " + gpInstalled);
            LogUtil.d("gpc", "gacc: " + gAccountExisted);
        }
    }

    public static boolean isGPVaild() {
        return gpInstalled && gAccountExisted;
    }

    public static boolean isGPInstalled() {
        return gpInstalled;
    }

    public static boolean isGAccExisted() {
        return gAccountExisted;
    }

    /**
     * The app counts as installed when the package is found and not explicitly disabled, so the
     * default and enabled states both yield true.
     */
    private static boolean queryGpInstalled(Context ctx, boolean hasGP) {
        if (ctx != null) {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo("com.android.vending", 0);
            } catch (Exception e) {
                LogUtil.d("gpc", "gp install check exception: " + e.getMessage());
            }

            if (info == null) {
                hasGP = false;
            } else {
                int state = pm.getApplicationEnabledSetting("com.android.vending");
                hasGP = state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            }
        }

        return hasGP;
    }

    /**
     * If the account query throws, the passed-in value is returned, which checkGPValid passes as
     * true.
     */
    private static boolean queryGAccountExisted(Context ctx, boolean hasGAcc) {
        if (ctx != null) {
            try {
                AccountManager am = AccountManager.get(ctx);
                Account[] gAccounts = am.getAccountsByType("com.google");
                hasGAcc = !(gAccounts == null || gAccounts.length <= 0);
            } catch (Exception e) {
                LogUtil.d("gpc", "gacc check exception: " + e.getMessage());
            }
        }

        return hasGAcc;
    }

    /**
     * Same check as queryGpInstalled for any package, but the result is false on a null context or
     * a failed lookup.
     */
    public boolean hasInstalled(Context ctx, String pkg) {
        boolean ret = false;

        if (ctx != null) {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(pkg, 0);
            } catch (Exception e) {

            }

            if (info != null) {
                ret = pm.getApplicationEnabledSetting(pkg) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            }
        }

        return ret;
    }

    /**
     * Builds a tag such as "en-US", or "en-" for a locale without a country. A null context throws
     * inside the try and yields "" without caching anything.
     */
    public static String getUserLanguage(Context ctx) {
        String result = "";
        try {
            if (userLanguage != null && !userLanguage.isEmpty()) {
                result = userLanguage;
            } else {
                Locale locale = ctx.getResources().getConfiguration().locale;
                userLanguage = locale.getLanguage() + "-" + locale.getCountry();
                result = userLanguage;
            }
        } catch (Exception e) {

        }
        return result;
    }
}
