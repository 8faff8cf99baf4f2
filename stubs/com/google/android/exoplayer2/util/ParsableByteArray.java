/* Stand-in for ExoPlayer 2's ParsableByteArray: a byte buffer of a given size. */
package com.google.android.exoplayer2.util;

public class ParsableByteArray {
    public final byte[] data;

    public ParsableByteArray(int limit) {
        data = new byte[limit];
    }
}
