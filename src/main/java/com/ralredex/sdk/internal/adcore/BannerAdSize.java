/*
 * Describes a banner ad's size as read from a JSON object and maps its width and height to one of
 * the integer size codes declared here. Instances can only be built through fromJson because the
 * constructor is private. getBannerAdSizeCode then matches the stored width and height pair
 * against fixed sizes, and getDesc turns any such code into a text label.
 */
package com.ralredex.sdk.internal.adcore;

import org.json.JSONObject;

/**
 * Banner尺寸
 */
public final class BannerAdSize {

    // Unknown banner ad size.
    public static final int UNKNOWN = 0;
    // Banner ad size is 320 x 50.
    public static final int BANNER_320_50 = 1;
    // Banner ad size is 320 x 100.
    public static final int LARGE_BANNER_320_100 = 2;
    // Banner ad size is 300 x 250.
    public static final int MEDIUM_RECTANGLE_300_250 = 3;
    // Banner ad size is 468 x 60.
    public static final int FULL_BANNER_468_60 = 4;
    // Banner ad size is 728 x 90.
    public static final int LEADERBOARD_728_90 = 5;
    // Smart banner ad size.
    public static final int SMART_BANNER = 6;
    // BANNER ad size is height 50.
    public static final int BANNER_HEIGHT_50 = 7;
    // BANNER ad size is height 90.
    public static final int BANNER_HEIGHT_90 = 8;
    // BANNER ad size is height 250.
    public static final int RECTANGLE_HEIGHT_250 = 9;

    /**
     * Width and height start at -2, which no pair in getBannerAdSizeCode uses, so an instance
     * built from null JSON reports UNKNOWN.
     */
    private int width = -2;
    private int height = -2;
    private String name = "";


    /**
     * 根据size id返回desc
     */
    public static String getDesc(int sizeId) {
        // Any code outside 1 to 9, including UNKNOWN and negative values, falls through to the
        // default label.
        switch (sizeId) {
            case BANNER_320_50:
                return "BANNER_320_50";
            case LARGE_BANNER_320_100:
                return "LARGE_BANNER_320_100";
            case MEDIUM_RECTANGLE_300_250:
                return "MEDIUM_RECTANGLE_300_250";
            case FULL_BANNER_468_60:
                return "FULL_BANNER_468_60";
            case LEADERBOARD_728_90:
                return "LEADERBOARD_728_90";
            case SMART_BANNER:
                return "SMART_BANNER";
            case BANNER_HEIGHT_50:
                return "BANNER_HEIGHT_50";
            case BANNER_HEIGHT_90:
                return "FACEBOOK_BANNER_HEIGHT_90";
            case RECTANGLE_HEIGHT_250:
                return "FACEBOOK_RECTANGLE_HEIGHT_250";
            default:
                return "UNKNOWN";
        }
    }

    private BannerAdSize() {
    }

    /**
     * A null argument keeps the defaults of -2, -2 and an empty name. A non-null object that lacks
     * a key gets optInt's 0 or optString's empty string instead, so {"height":50} yields width 0
     * and code BANNER_HEIGHT_50.
     */
    public static BannerAdSize fromJson(JSONObject json) {
        BannerAdSize bannerAdSize = new BannerAdSize();
        if (json != null) {
            bannerAdSize.width = json.optInt("width");
            bannerAdSize.height = json.optInt("height");
            bannerAdSize.name = json.optString("name");
        }
        return bannerAdSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    /**
     * Only exact pairs match, tested in order. Width 0 pairs with heights 50, 90 or 250, and width
     * -1 with height 0 gives SMART_BANNER. For example, 728 by 90 returns LEADERBOARD_728_90,
     * while 728 by 91 returns UNKNOWN.
     */
    public int getBannerAdSizeCode() {
        if (this.width == 320 && this.height == 50) {
            return BANNER_320_50;
        } else if (this.width == 320 && this.height == 100) {
            return LARGE_BANNER_320_100;
        } else if (this.width == 300 && this.height == 250) {
            return MEDIUM_RECTANGLE_300_250;
        } else if (this.width == 468 && this.height == 60) {
            return FULL_BANNER_468_60;
        } else if (this.width == 728 && this.height == 90) {
            return LEADERBOARD_728_90;
        } else if (this.width == -1 && this.height == 0) {
            return SMART_BANNER;
        } else if (this.width == 0 && this.height == 50) {
            return BANNER_HEIGHT_50;
        } else if (this.width == 0 && this.height == 90) {
            return BANNER_HEIGHT_90;
        } else if (this.width == 0 && this.height == 250) {
            return RECTANGLE_HEIGHT_250;
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return "name is " + this.name + ", width is " + this.width + ", height is " + this.height;
    }
}
