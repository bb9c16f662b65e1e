// Stand-in for the MoPub SDK (not the real SDK): the configuration given to MoPub.initializeSdk.
// The stand-in mediates no other network, so the id and the mediation settings are not used.
package com.mopub.common;

public class SdkConfiguration {

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public Builder withMediationSettings(MediationSettings... mediationSettings) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
