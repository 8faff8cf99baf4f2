/* Stand-in for ExoPlayer 2's MediaSource: what a player is prepared with. */
package r4;

public interface MediaSource {
}
