/* Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory: holds the user agent and meter. */
package f5;

public class HttpDataSourceFactory {
    public final String userAgent;
    public final DefaultBandwidthMeter bandwidthMeter;

    public HttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }
}
