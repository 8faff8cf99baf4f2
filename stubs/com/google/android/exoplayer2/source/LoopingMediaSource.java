/* Stand-in for ExoPlayer 2's LoopingMediaSource: plays its child source over and over. */
package com.google.android.exoplayer2.source;

public class LoopingMediaSource implements MediaSource {
    public final MediaSource child;

    public LoopingMediaSource(MediaSource child) {
        this.child = child;
    }
}
