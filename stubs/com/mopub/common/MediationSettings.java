// Stand-in for the MoPub SDK (not the real SDK): settings handed to a mediated network.
package com.mopub.common;

public interface MediationSettings {
}
