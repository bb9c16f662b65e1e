/*
 * Holds one flag, whether the card's video was started; InlineCarouselCardMediaView reads and sets
 * it so the video starts only once.
 */
package com.ralredex.mediation.applovin.nativead.mediaview;

/**
 * The playback state of one InlineCarouselCardMediaView.
 */
public class InlineCarouselCardState {

    /**
     * False until set.
     */
    private boolean videoStarted;

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public void setVideoStarted(boolean videoStarted) {
        this.videoStarted = videoStarted;
    }
}
