// Stand-in for the AppLovin SDK (not the real SDK): the listener of a tracking postback.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
