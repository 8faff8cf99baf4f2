/* Stand-in for ExoPlayer 2's ExtractorInput, as media.ebml reads it. */
package a4;

import java.io.IOException;

public interface d_2 {

    /** readFully; false if the input ends before the first byte and allowEndOfInput is set. */
    boolean g(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException, InterruptedException;

    /** peekFully. */
    boolean d(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException, InterruptedException;
}
