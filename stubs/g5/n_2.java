/* Stand-in for ExoPlayer 2's ParsableByteArray: a byte buffer of a given size. */
package g5;

public class n_2 {
    public final byte[] a;

    public n_2(int limit) {
        a = new byte[limit];
    }
}
