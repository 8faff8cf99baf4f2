/* Stand-in for ExoPlayer 2's DefaultLoadControl: buffering settings, none of them used here. */
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
