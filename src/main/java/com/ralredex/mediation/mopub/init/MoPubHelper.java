/*
 * Holds static helpers shared by the MoPub adapters. updateConsent copies the SDK's GDPR consent
 * flag onto MoPub's personal-info manager. The two getAdError overloads translate banner or
 * interstitial error codes and native error codes into the SDK's AdError codes.
 */
package com.ralredex.mediation.mopub.init;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;
import com.ralredex.sdk.AdError;
import com.ralredex.sdk.internal.SdkCore;

public class MoPubHelper {

  public static void updateConsent() {
    PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
    // When MoPub returns no manager, consent is left unchanged.
    if (personalInformationManager != null) {
      if (SdkCore.getInstance().getGdprConsent()) {
        personalInformationManager.grantConsent();
      } else {
        personalInformationManager.revokeConsent();
      }
    }
  }

  public static AdError getAdError(MoPubErrorCode moPubErrorCode) {
    // Any code not listed below keeps this internal-error default. For example, NETWORK_TIMEOUT
    // becomes TIMEOUT, while an unlisted constant stays INTERNAL_ERROR.
    int errorCode = AdError.ERROR_CODE_INTERNAL_ERROR;
    // A null code makes this enum switch throw NullPointerException.
    switch (moPubErrorCode) {
      case NO_FILL:
      case NETWORK_NO_FILL:
        errorCode = AdError.ERROR_CODE_NO_FILL;
        break;
      case WARMUP:
      case ADAPTER_NOT_FOUND:
      case ADAPTER_CONFIGURATION_ERROR:
        errorCode = AdError.ERROR_CODE_INVALID_REQUEST;
        break;
      case SERVER_ERROR:
      case NO_CONNECTION:
        errorCode = AdError.ERROR_CODE_NETWORK_ERROR;
        break;
      case NETWORK_TIMEOUT:
        errorCode = AdError.ERROR_CODE_TIMEOUT;
        break;
    }
    return new AdError(errorCode);
  }

  public static AdError getAdError(NativeErrorCode nativeErrorCode) {
    // Uses the same default-then-override scheme as the other overload. Here an empty ad response
    // counts as no fill, and a connection error counts as a network error.
    int errorCode = AdError.ERROR_CODE_INTERNAL_ERROR;
    switch (nativeErrorCode) {
      case EMPTY_AD_RESPONSE:
      case NETWORK_NO_FILL:
        errorCode = AdError.ERROR_CODE_NO_FILL;
        break;
      case INVALID_REQUEST_URL:
      case NETWORK_INVALID_REQUEST:
      case NATIVE_ADAPTER_CONFIGURATION_ERROR:
      case NATIVE_ADAPTER_NOT_FOUND:
        errorCode = AdError.ERROR_CODE_INVALID_REQUEST;
        break;
      case CONNECTION_ERROR:
        errorCode = AdError.ERROR_CODE_NETWORK_ERROR;
        break;
      case NETWORK_TIMEOUT:
        errorCode = AdError.ERROR_CODE_TIMEOUT;
        break;
    }
    return new AdError(errorCode);
  }
}
