package c5;

/** Stand-in for ExoPlayer 2's DefaultTrackSelector: holds the selection factory. */
public class DefaultTrackSelector {
    public final AdaptiveTrackSelection.Factory factory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
        this.factory = factory;
    }
}
