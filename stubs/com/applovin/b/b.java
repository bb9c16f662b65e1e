// Stand-in for the AppLovin SDK (not the real SDK): the native ads load listener.
package com.applovin.b;

import java.util.List;

public interface b {
    void onNativeAdsLoaded(List<a_2> ads);

    void onNativeAdsFailedToLoad(int errorCode);
}
