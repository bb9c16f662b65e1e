// Stand-in for the MoPub SDK (not the real SDK): only the mediation settings of the Google
// rewarded video adapter, which the stand-in accepts and does not use.
package com.mopub.mobileads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

public class GooglePlayServicesRewardedVideo {

    public static class GooglePlayServicesMediationSettings implements MediationSettings {
        public GooglePlayServicesMediationSettings(Bundle bundle) {
        }
    }
}
