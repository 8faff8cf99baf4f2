// Stand-in for the ad SDK (Google Mobile Ads): MediaContent, a native ad's media content.
package com.google.android.gms.ads;

public final class MediaContent {
    public VideoController getVideoController() {
        return new VideoController();
    }
}
