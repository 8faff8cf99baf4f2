/* Stand-in for ExoPlayer 2's AdaptiveTrackSelection: only its Factory is used. */
package c5;

import f5.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    /** Stand-in for AdaptiveTrackSelection.Factory: holds the bandwidth meter. */
    public static class Factory {
        public final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
