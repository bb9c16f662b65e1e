/*
 * Holds one ad unit's configuration, built from a JSON object by fromJson: the mediation that
 * serves it, its token, its priority and its format limits. Units sort by priority with the
 * highest first. canLoad combines the enabled flag with a check that, for the Facebook mediation,
 * the Facebook app is installed and not disabled. fromJson sets only some fields; the timeouts,
 * freeze time and ad type stay 0 unless they are assigned elsewhere.
 */
package com.ralredex.sdk.internal.adconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.ralredex.sdk.Mediation;
import com.ralredex.sdk.internal.AdType;
import com.ralredex.sdk.internal.SdkCore;
import com.ralredex.sdk.internal.adcore.BannerAdSize;
import com.ralredex.sdk.utils.LogUtil;

import org.json.JSONObject;

public class AdUnit implements Comparable<AdUnit> {
    public int mMediationId;
    public String mAdUnitId;
    public int mPriority;
    public int mRequestTimeOut;
    public int mCacheTimeOut;
    public int mBannerAdSize;
    public int mMaxInterstitialCount;
    public int mFreezeTime;
    public int mAdType;
    public boolean mEnable;
    private final String TAG = "AdUtil";

    /**
     * The order is reversed so that sorting puts higher priority first: comparing priority 5 with
     * 2 returns -1, so 5 sorts ahead. Comparing the values directly, rather than subtracting them,
     * cannot overflow.
     */
    @Override
    public int compareTo(@NonNull AdUnit adUnit) {
        if (mPriority < adUnit.mPriority) {
            return 1;
        } else if (mPriority > adUnit.mPriority) {
            return -1;
        } else {
            return 0;
        }
    }

    public String getMediationName() {
        return Mediation.getMediationName(mMediationId);
    }

    public boolean canLoad() {
        return mEnable && isMediationAvailable();
    }

    // mediation 2 requires the Facebook app to be installed
    private boolean isMediationAvailable() {
        boolean result = true;
        if (mMediationId == Mediation.FACEBOOK) {
            result = isPackageInstalled(SdkCore.getInstance().getContext(), "com.facebook.katana");
        }
        return result;
    }

    /**
     * A missing package makes getPackageInfo throw, and the exception is swallowed, so packageInfo
     * stays null and the result is false. An installed package also counts as absent when its
     * enabled setting is disabled by the system or by the user.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        LogUtil.d(TAG, "check if installd " + packageName);
        final PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {

        }

        boolean installed = false;

        if (packageInfo != null) {
            int enabled = pm.getApplicationEnabledSetting(packageName);
            if (enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                // 这个被禁用了
                installed = false;
            } else {
                installed = true;
            }
        }

        LogUtil.d(TAG, "installed is " + installed);

        return installed;
    }

    /**
     * A timeout of 0 or less means the unit has no request timeout.
     */
    public boolean hasTimeOut() {
        return mRequestTimeOut > 0;
    }

    /**
     * Missing keys fall back to 0 from optInt and to an empty string from optString, while enabled
     * defaults to true. ad_size is passed on as optJSONObject returns it, which is null when the
     * key is absent or is not an object.
     */
    public static AdUnit fromJson(JSONObject jsonObject) {
        AdUnit adUnit = new AdUnit();
        adUnit.mMediationId = jsonObject.optInt("mediation_id");
        adUnit.mAdUnitId = jsonObject.optString("token");
        adUnit.mPriority = jsonObject.optInt("priority");
        BannerAdSize bannerAdSize = BannerAdSize.fromJson(jsonObject.optJSONObject("ad_size"));
        adUnit.mBannerAdSize = bannerAdSize.getBannerAdSizeCode();
        adUnit.mMaxInterstitialCount = jsonObject.optInt("max_interstitial_count");
        adUnit.mEnable = jsonObject.optBoolean("enabled", true);
        return adUnit;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mediationId is ")
                .append(mMediationId).append(", ")
                .append("mediationName is ")
                .append(getMediationName()).append(", ")
                .append("adUnitId is ")
                .append(mAdUnitId).append(", ")
                .append("priority is ")
                .append(mPriority).append(", ")
                .append("requestTimeOut is ")
                .append(mRequestTimeOut).append(", ")
                .append("cacheTimeOut is ")
                .append(mCacheTimeOut).append(", ")
                .append("bannerAdSize is ")
                .append(BannerAdSize.getDesc(mBannerAdSize)).append(", ")
                .append("maxInterstitialCount is ")
                .append(mMaxInterstitialCount).append(", ")
                .append("freezeTime is ")
                .append(mFreezeTime).append(", ")
                .append("adType is ")
                .append(mAdType + " " + AdType.getTypeName(mAdType)).append(", ")
                .append("enable is ")
                .append(mEnable);

        return sb.toString();
    }
}
