// Stand-in for the ad SDK (Google Mobile Ads): VideoOptions and its builder.
package com.google.android.gms.ads;

public final class VideoOptions {
    /**
     * The builder's startMuted is dropped here.
     */
    public VideoOptions(Builder builder) {
    }

    public static final class Builder {
        private boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }
    }
}
