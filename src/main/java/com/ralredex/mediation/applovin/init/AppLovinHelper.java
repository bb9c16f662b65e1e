/*
 * Shared AppLovin helpers for the adapters in this module: one copies the SDK's stored GDPR
 * consent into AppLovin's privacy settings, and the other folds AppLovin integer error codes into
 * the smaller set of AdError categories.
 */
package com.ralredex.mediation.applovin.init;

import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.ralredex.sdk.AdError;
import com.ralredex.sdk.internal.SdkCore;

public class AppLovinHelper {

    public static void setGdprConsent(Context context) {
        // Reads consent from the SdkCore singleton at call time, which is why the adapters call
        // this right before each request.
        AppLovinPrivacySettings.setHasUserConsent(SdkCore.getInstance().getGdprConsent(), context);
    }

    public static AdError getAdError(int errorCode) {
        // Groups codes into categories. For example, -102 becomes ERROR_CODE_TIMEOUT and 204
        // becomes ERROR_CODE_NO_FILL, while any unlisted code, such as 0, falls to
        // ERROR_CODE_INTERNAL_ERROR.
        int errorType;
        switch (errorCode) {
            case -103:
                errorType = AdError.ERROR_CODE_NETWORK_ERROR;
                break;
            case 204:
            case -300:
                errorType = AdError.ERROR_CODE_NO_FILL;
                break;
            case -7:
            case -8:
            case -22:
                errorType = AdError.ERROR_CODE_INVALID_REQUEST;
                break;
            case -5101:
            case -5102:
            case -500:
            case -102:
                errorType = AdError.ERROR_CODE_TIMEOUT;
                break;
            default:
                errorType = AdError.ERROR_CODE_INTERNAL_ERROR;
        }
        return new AdError(errorType);
    }

}
