/* Stand-in for ExoPlayer 2's DefaultDataSourceFactory: holds the HTTP factory it delegates to. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    public final DefaultHttpDataSourceFactory httpFactory;

    /**
     * The context and bandwidth meter are dropped here, unlike ExoPlayer.
     */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DefaultHttpDataSourceFactory httpFactory) {
        this.httpFactory = httpFactory;
    }
}
