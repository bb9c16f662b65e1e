// Stand-in for the AppLovin SDK (not the real SDK): the ad click listener.
package com.applovin.c;

public interface b {
    void adClicked(a_2 ad);
}
