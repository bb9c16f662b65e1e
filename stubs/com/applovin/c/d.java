// Stand-in for the AppLovin SDK (not the real SDK): the ad load listener.
package com.applovin.c;

public interface d {
    void adReceived(a_2 ad);

    void failedToReceiveAd(int errorCode);
}
