/*
 * Holds static helpers that map Unity Ads errors to the SDK's AdError and decide whether a
 * placement may be loaded.
 */
package com.ralredex.mediation.unity.init;

import com.unity3d.ads.UnityAds;
import com.ralredex.sdk.AdError;

public class UnityHelper {
    public static AdError getAdError(UnityAds.UnityAdsError unityAdsError) {
        int errorCode = AdError.ERROR_CODE_INTERNAL_ERROR;
        // The five listed cases become ERROR_CODE_INVALID_REQUEST, and any other value stays
        // ERROR_CODE_INTERNAL_ERROR.
        switch (unityAdsError) {
            case INITIALIZE_FAILED:
            case INVALID_ARGUMENT:
            case INIT_SANITY_CHECK_FAIL:
            case AD_BLOCKER_DETECTED:
            case DEVICE_ID_ERROR: {
                errorCode = AdError.ERROR_CODE_INVALID_REQUEST;
                break;
            }
        }
        return new AdError(errorCode);
    }

    public static boolean canLoad(String placementId) {
        UnityAds.PlacementState state = UnityAds.getPlacementState(placementId);
        // A placement passes only if Unity Ads is initialized and its state is not NOT_AVAILABLE,
        // DISABLED or WAITING. For example, READY or NO_FILL passes.
        return UnityAds.isInitialized() && state != UnityAds.PlacementState.NOT_AVAILABLE && state != UnityAds.PlacementState.DISABLED && state != UnityAds.PlacementState.WAITING;
    }
}
