// Stand-in for the MoPub SDK (not the real SDK): only the mediation settings of the Google
// native adapter, which the stand-in accepts and does not use.
package com.mopub.nativeads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

public class GooglePlayServicesNative {

    public static class GooglePlayServicesMediationSettings implements MediationSettings {
        /**
         * The bundle is ignored by this stub.
         */
        public GooglePlayServicesMediationSettings(Bundle bundle) {
        }
    }
}
