/* Stand-in for ExoPlayer 2's ExoPlayerFactory. */
package v3;

import android.content.Context;

import c5.DefaultTrackSelector;

public final class ExoPlayerFactory {

    /** newSimpleInstance(context, trackSelector, loadControl). */
    public static SimpleExoPlayer a(Context context, DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }
}
