// Stand-in for the AdMob SDK (not the real SDK): the image and AdChoices types of native ads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.List;

public abstract class NativeAd {

    /**
     * Unlike the AdMob SDK, where Image is abstract, this stub's Image simply holds a fixed
     * drawable and uri.
     */
    public static class Image {
        private final Drawable drawable;
        private final Uri uri;

        Image(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }
    }

    public static class AdChoicesInfo {
        private final CharSequence text;
        private final List<Image> images;

        AdChoicesInfo(CharSequence text, List<Image> images) {
            this.text = text;
            this.images = images;
        }

        public CharSequence getText() {
            return text;
        }

        public List<Image> getImages() {
            return images;
        }
    }
}
