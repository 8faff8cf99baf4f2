/*
 * Checks the two EBML varint readers against hand-built inputs. Input serves a byte array, and
 * value and varint build a near-maximal number for each length from 1 to 8, with its length
 * marker. VarintReader reads one stream holding all eight lengths. ResumableVarintReader is tried
 * per length, with and without the marker stripped, and then on too-long, empty, truncated and
 * marker-less first bytes.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

import media.ebml.ResumableVarintReader;
import media.ebml.VarintReader;

import org.junit.Test;

public class VarintTest {
    /** Bytes as an extractor input: reads and peeks move on; running out throws EOFException. */
    static final class Input implements ExtractorInput {
        final byte[] data;
        int pos;

        Input(byte[] data) {
            this.data = data;
        }

        @Override
        public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
            // Only an input already at its end may return false; running out partway through
            // always throws.
            if (allowEndOfInput && pos == data.length) {
                return false;
            }
            if (pos + length > data.length) {
                throw new EOFException();
            }
            System.arraycopy(data, pos, target, offset, length);
            pos += length;
            return true;
        }

        @Override
        public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
            return readFully(target, offset, length, allowEndOfInput);
        }
    }

    /** A large value of 7n bits. */
    static long value(int n) {
        // For n=1 this is 126, binary 1111110: every value bit set except the lowest.
        return (1L << 7 * n) - 2;
    }

    /** value(n) as an n-byte varint: the marker bit, then the value big-endian. */
    static byte[] varint(int n) {
        // The marker for an n-byte varint sits at bit 7n. For n=1, 126|128 gives 0xFE; for n=2,
        // 0x3FFE becomes 0x7FFE, the bytes 0x7F 0xFE.
        long v = value(n) | 1L << 7 * n;
        byte[] bytes = new byte[n];
        // Filling from the last byte while shifting v right by 8 writes it big-endian.
        for (int i = n - 1; i >= 0; i--, v >>>= 8) {
            bytes[i] = (byte) v;
        }
        return bytes;
    }

    static Input input(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new Input(data);
    }

    @Test
    public void varintReader() throws Exception {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (int n = 1; n <= 8; n++) {
            all.write(varint(n));
        }
        VarintReader reader = new VarintReader();
        Input in = new Input(all.toByteArray());
        for (int n = 1; n <= 8; n++) {
            assertEquals(value(n), reader.readVarLong(in));
        }
        // The eight varints take 1+2+...+8 = 36 bytes.
        assertEquals(36, reader.bytesRead);
        // A zero first byte carries no length marker; this reader reports it as Long.MIN_VALUE
        // rather than throwing.
        assertEquals(Long.MIN_VALUE, reader.readVarLong(input(0, 1)));
        try {
            // 0x41 announces a two-byte varint, but only one byte follows.
            reader.readVarLong(input(0x41));
            fail();
        } catch (EOFException expected) {
        }
    }

    @Test
    public void resumableVarintReader() throws Exception {
        ResumableVarintReader reader = new ResumableVarintReader();
        for (int n = 1; n <= 8; n++) {
            assertEquals(value(n), reader.readVarint(new Input(varint(n)), false, true, 8));
            // With the marker kept, the result is the value of the encoded bytes, for example 0xFE
            // for n=1.
            assertEquals(value(n) | 1L << 7 * n, reader.readVarint(new Input(varint(n)), false, false, 8));
        }
        // 0x20 announces three bytes, over the limit of 2, so -2 comes back after reading only the
        // first byte.
        Input in = input(0x20, 1, 2);
        assertEquals(-2, reader.readVarint(in, false, true, 2));
        assertEquals(1, in.pos);
        // An empty input with end allowed returns -1.
        assertEquals(-1, reader.readVarint(input(), true, true, 8));
        try {
            // Once a varint has started, running out throws even though end is allowed.
            reader.readVarint(input(0x41), true, true, 8);
            fail();
        } catch (EOFException expected) {
        }
        // The reader keeps the half-read 0x41 from the failed call: its value bits 0x01 followed
        // by this input's 0x02 give 0x102.
        assertEquals(0x102, reader.readVarint(input(2), true, true, 8));
        try {
            // With a zero first byte no marker is found within eight bytes, and this reader
            // refuses it with IllegalStateException.
            reader.readVarint(input(0, 1), false, true, 8);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
