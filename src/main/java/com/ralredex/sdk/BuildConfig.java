package com.ralredex.sdk;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ralredex.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.1";
    public static final String BRAND = "RalreDexSdk";
    public static final String AD_HOST = "http://ads.example:443";
    public static final String AD_UNIT_CONF_API = "/V1/fetchpolicy/?api_key=YOUR_API_KEY";
    public static final String API_VERSION = "2.0";
    public static final String[] AD_HOST_BAK = {
            "http://203.0.113.1:443",
            "http://203.0.113.2:443",
            "http://203.0.113.3:443"
    };
    public static final boolean USE_MANIFEST_RECEIVER = Boolean.parseBoolean("true");
    public static final String START_PING_API = "";
    public static final String START_PING_SERVER = "";
    public static final String START_PING_SERVER_IP = "";
    public static final boolean START_PING_WITH_CC = Boolean.parseBoolean("false");
    public static final boolean START_PING_CID_WITH_VERCODE = Boolean.parseBoolean("false");
    public static final boolean START_PING_INIT_AS_NEW = Boolean.parseBoolean("false");
}
