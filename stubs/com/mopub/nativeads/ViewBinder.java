// Stand-in for the MoPub SDK (not the real SDK): which layout a native ad is rendered into. The
// stand-in renders its own plain views, so the layout id is not used.
package com.mopub.nativeads;

public class ViewBinder {

    public static class Builder {
        public Builder(int layoutId) {
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
