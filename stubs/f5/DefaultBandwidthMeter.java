/* Stand-in for ExoPlayer 2's DefaultBandwidthMeter: nothing is downloaded, so nothing is measured. */
package f5;

public class DefaultBandwidthMeter {
}
