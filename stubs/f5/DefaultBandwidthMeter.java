package f5;

/** Stand-in for ExoPlayer 2's DefaultBandwidthMeter: nothing is downloaded, so nothing is measured. */
public class DefaultBandwidthMeter {
}
