// Stand-in for the Facebook Audience Network SDK (not the real SDK): an ad that listeners report on.
package com.facebook.ads;

public interface Ad {
}
