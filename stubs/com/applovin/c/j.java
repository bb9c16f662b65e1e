// Stand-in for the AppLovin SDK (not the real SDK): the video playback listener.
package com.applovin.c;

public interface j {
    void videoPlaybackBegan(a_2 ad);

    void videoPlaybackEnded(a_2 ad, double percentViewed, boolean fullyWatched);
}
