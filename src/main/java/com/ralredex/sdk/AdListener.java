/*
 * Callbacks for load success (with a mediation name), load failure, show, click and close.
 */
package com.ralredex.sdk;

public interface AdListener {

    void onAdLoaded(String mediation);

    void onAdFailedToLoad(AdError error);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

}
