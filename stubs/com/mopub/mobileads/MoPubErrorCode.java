// Stand-in for the MoPub SDK (not the real SDK): error codes of banners, interstitials and
// rewarded videos.
package com.mopub.mobileads;

/**
 * Fewer codes than MoPub's own enum.
 */
public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_NO_FILL,
    WARMUP,
    ADAPTER_NOT_FOUND,
    ADAPTER_CONFIGURATION_ERROR,
    SERVER_ERROR,
    NO_CONNECTION,
    NETWORK_TIMEOUT,
    VIDEO_PLAYBACK_ERROR
}
