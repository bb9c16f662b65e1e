// Stand-in for the AppLovin SDK (not the real SDK): the ad display listener.
package com.applovin.c;

public interface c {
    void adDisplayed(a_2 ad);

    void adHidden(a_2 ad);
}
