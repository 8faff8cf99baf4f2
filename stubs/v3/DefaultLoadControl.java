/* Stand-in for ExoPlayer 2's DefaultLoadControl: buffering settings, none of them used here. */
package v3;

public class DefaultLoadControl {
}
