// Stand-in for the MoPub SDK (not the real SDK): records the GDPR consent the app gives MoPub.
package com.mopub.common.privacy;

public class PersonalInfoManager {
    private volatile boolean mConsent;

    public void grantConsent() {
        mConsent = true;
    }

    public void revokeConsent() {
        mConsent = false;
    }

    /**
     * Only the consent flag counts here, while MoPub also weighs whether GDPR applies.
     */
    public boolean canCollectPersonalInformation() {
        return mConsent;
    }
}
