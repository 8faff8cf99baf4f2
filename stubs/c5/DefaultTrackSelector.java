/* Stand-in for ExoPlayer 2's DefaultTrackSelector: holds the selection factory. */
package c5;

public class DefaultTrackSelector {
    public final AdaptiveTrackSelection.Factory factory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
        this.factory = factory;
    }
}
