package r4;

/** Stand-in for ExoPlayer 2's MediaSource: what a player is prepared with. */
public interface MediaSource {
}
