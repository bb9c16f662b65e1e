/*
 * Callbacks the SDK uses to report an ad unit's load, load failure, showing, click and closing,
 * each identified by unit id.
 */
package com.ralredex.sdk.internal;

import com.ralredex.sdk.AdError;

public interface InnerAdListener {
     void onAdLoaded(String unitId);

     void onAdFailedToLoad(String unitId, AdError adError);

     void onAdClosed(String unitId);

     void onAdShown(String unitId);

     void onAdClicked(String unitId);
}
