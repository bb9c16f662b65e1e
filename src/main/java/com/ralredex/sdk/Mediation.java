/*
 * Gives each ad network a fixed integer id from 1 through 21, plus -1 for unknown, and turns an id
 * back into a display name with getMediationName; the class holds only these constants and that
 * static lookup.
 */
package com.ralredex.sdk;

public final class Mediation {
    /**
     * Has no case in the switch below, so getMediationName(-1) falls to the default and returns
     * unknown, the same as any unlisted id.
     */
    public static final int UNKNOWN = -1;
    public static final int ADMOB = 1;
    public static final int FACEBOOK = 2;
    public static final int APPLOVIN = 3;
    public static final int UNITY = 4;
    public static final int MOPUB = 5;
    public static final int ALTAMOB = 6;
    public static final int APP_NEXT = 7;
    public static final int BATMOBI = 8;
    public static final int BATMOBI_CHARGE_LOCK = 9;
    public static final int BMOB = 10;
    public static final int DU_APPS_CW = 11;
    public static final int DU_APPS_HW = 12;
    public static final int EXT = 13;
    public static final int EXT_JP = 14;
    public static final int KAFF = 15;
    public static final int KOALA = 16;
    public static final int LOCKER = 17;
    public static final int MOBVISTA = 18;
    public static final int RTC = 19;
    public static final int START_APP = 20;
    public static final int RALREDEX = 21;

    /**
     * A stateless lookup where each id maps to one literal, e.g. getMediationName(4) returns Unity
     * and getMediationName(21) returns RalreDex.
     */
    public static String getMediationName(int mediation) {
        String mediationName;
        switch (mediation) {
            case ADMOB:
                mediationName = "AdMob";
                break;
            case FACEBOOK:
                mediationName = "Facebook";
                break;
            case APPLOVIN:
                mediationName = "AppLovin";
                break;
            case UNITY:
                mediationName = "Unity";
                break;
            case MOPUB:
                mediationName = "MoPub";
                break;
            // Returned names are not always the constant spelled out: ALTAMOB gives Alta here and
            // KOALA gives Koa below, so compare ids rather than names.
            case ALTAMOB:
                mediationName = "Alta";
                break;
            case APP_NEXT:
                mediationName = "App_Next";
                break;
            case BATMOBI:
                mediationName = "BatMobi";
                break;
            case BATMOBI_CHARGE_LOCK:
                mediationName = "BatMobi_Charge_Lock";
                break;
            case BMOB:
                mediationName = "BMob";
                break;
            // The two DuApps ids differ only by their suffix, CW or HW, in the returned name.
            case DU_APPS_CW:
                mediationName = "DuApps_CW";
                break;
            case DU_APPS_HW:
                mediationName = "DuApps_HW";
                break;
            case EXT:
                mediationName = "Ext";
                break;
            case EXT_JP:
                mediationName = "Ext_jp";
                break;
            case KAFF:
                mediationName = "Kaff";
                break;
            case KOALA:
                mediationName = "Koa";
                break;
            case LOCKER:
                mediationName = "Locker";
                break;
            case MOBVISTA:
                mediationName = "Mobvista";
                break;
            case RTC:
                mediationName = "RTC";
                break;
            case START_APP:
                mediationName = "StartApp";
                break;
            case RALREDEX:
                mediationName = "RalreDex";
                break;
            // Catches 0, 22 and any other id outside 1 to 21; as the last branch it needs no
            // break.
            default:
                mediationName = "unknown";
        }
        return mediationName;
    }
}
