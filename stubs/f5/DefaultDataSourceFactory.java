/* Stand-in for ExoPlayer 2's DefaultDataSourceFactory: holds the HTTP factory it delegates to. */
package f5;

import android.content.Context;

public class DefaultDataSourceFactory {
    public final HttpDataSourceFactory httpFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, HttpDataSourceFactory httpFactory) {
        this.httpFactory = httpFactory;
    }
}
