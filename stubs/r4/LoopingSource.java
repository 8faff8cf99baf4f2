/* Stand-in for ExoPlayer 2's LoopingMediaSource: plays its child source over and over. */
package r4;

public class LoopingSource implements MediaSource {
    public final MediaSource child;

    public LoopingSource(MediaSource child) {
        this.child = child;
    }
}
