/*
 * Integer codes for the four ad formats, plus a lookup that turns a code into its name and gives
 * "Unknown" for any other value, such as 0 or 5.
 */
package com.ralredex.sdk.internal;

public class AdType {
    public static final int Banner = 1;
    public static final int Interstitial = 2;
    public static final int Rewarded_Video = 3;
    public static final int Native = 4;

    static public String getTypeName(int type) {
        String str = "Unknown";
        switch (type) {
            case AdType.Banner:
                str = "Banner";
                break;
            case AdType.Interstitial:
                str = "Interstitial";
                break;
            case AdType.Native:
                str = "Native";
                break;
            case AdType.Rewarded_Video:
                str = "Rewarded_Video";
                break;
        }
        return str;
    }
}
