/*
 * Static helpers shared by the Facebook adapters: one registers a fixed set of test device ids
 * with AdSettings, the other converts a Facebook AdError into the SDK's AdError by its numeric
 * code.
 */
package com.ralredex.mediation.facebook.init;

import com.facebook.ads.AdSettings;
import com.ralredex.sdk.AdError;
import com.ralredex.sdk.utils.LogUtil;

public class FacebookHelper {

    /**
     * The public constructors of the Facebook adapters call this each time, so the same ids are
     * added again for every adapter.
     */
    public static void setTestDevice() {
        AdSettings.addTestDevice("eea789f2-d563-4fb0-9a63-4f32d222de74");
        AdSettings.addTestDevice("9bddbb92-2696-47e9-88cd-bc5d49db8bdf");
        AdSettings.addTestDevice("215b75e0-1133-49c3-ae9f-ddebc155e2b9");
        AdSettings.addTestDevice("498e5299-1acc-4a6c-894a-cef7f7ff4f9b");
        AdSettings.addTestDevice("1a749c7f-cef2-44d2-9cd3-b075d0269860");
    }

    public static AdError getAdError(com.facebook.ads.AdError adError) {

        // The raw code and message are logged here because only the mapped type survives in the
        // returned error.
        LogUtil.d("FacebookHelper", "getAdError, code is " + adError.getErrorCode() + ", message is " + adError.getErrorMessage());

        // Maps Facebook error codes to SDK error types; unknown codes map to 0
        int errorType = AdError.ERROR_CODE_INTERNAL_ERROR;
        // Example: 1000 becomes a network error, 1001 no fill, and 1002, 2000 and 2001 an invalid
        // request; any other code, such as 9999, keeps the internal-error type set above.
        switch (adError.getErrorCode()) {
            case 1000:
                errorType = AdError.ERROR_CODE_NETWORK_ERROR;
                break;

            case 1001:
                errorType = AdError.ERROR_CODE_NO_FILL;
                break;

            case 1002:
            case 2000:
            case 2001:
                errorType = AdError.ERROR_CODE_INVALID_REQUEST;
                break;

            default:
                break;
        }

        return new AdError(errorType);
    }
}
