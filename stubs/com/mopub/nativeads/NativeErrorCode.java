// Stand-in for the MoPub SDK (not the real SDK): error codes of native ads.
package com.mopub.nativeads;

public enum NativeErrorCode {
    /**
     * Fewer codes than MoPub's own enum.
     */
    EMPTY_AD_RESPONSE,
    NETWORK_NO_FILL,
    INVALID_REQUEST_URL,
    NETWORK_INVALID_REQUEST,
    NATIVE_ADAPTER_CONFIGURATION_ERROR,
    NATIVE_ADAPTER_NOT_FOUND,
    CONNECTION_ERROR,
    NETWORK_TIMEOUT
}
