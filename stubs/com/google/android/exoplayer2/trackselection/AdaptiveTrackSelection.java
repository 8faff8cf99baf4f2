/* Stand-in for ExoPlayer 2's AdaptiveTrackSelection: only its Factory is used. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    /** Stand-in for AdaptiveTrackSelection.Factory: holds the bandwidth meter. */
    public static class Factory {
        public final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
