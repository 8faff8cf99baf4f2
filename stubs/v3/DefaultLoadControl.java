package v3;

/** Stand-in for ExoPlayer 2's DefaultLoadControl: buffering settings, none of them used here. */
public class DefaultLoadControl {
}
