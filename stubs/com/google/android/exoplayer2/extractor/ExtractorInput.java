/* Stand-in for ExoPlayer 2's ExtractorInput, as media.ebml reads it. */
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface ExtractorInput {

    /** False if the input ends before the first byte and allowEndOfInput is set. */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException, InterruptedException;

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException, InterruptedException;
}
