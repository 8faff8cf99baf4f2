package r4;

/** Stand-in for ExoPlayer 2's LoopingMediaSource: plays its child source over and over. */
public class LoopingSource implements MediaSource {
    public final MediaSource child;

    public LoopingSource(MediaSource child) {
        this.child = child;
    }
}
