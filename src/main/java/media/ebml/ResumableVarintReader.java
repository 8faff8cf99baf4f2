/*
 * Reads an EBML-style variable-length integer whose first byte's highest set bit gives the total
 * length in bytes. state and varintLength carry progress between calls. Once the first byte is
 * read, state becomes 1, so if reading the remaining bytes throws, the next call resumes without
 * reading the first byte again.
 */
package media.ebml;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public final class ResumableVarintReader {

     /**
      * LENGTH_MASKS[i] is the marker bit for a length of i + 1 bytes.
      */
     public static final long[] LENGTH_MASKS = new long[] {
        128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L
     };

     public final byte[] buffer = new byte[8];

     public int state;

     public int varintLength;

     public static long parseVarint(int length, boolean maskMsb, byte[] buffer) {
          long varint = (long) buffer[0] & 255L;
          if (maskMsb) {
               // maskMsb strips the marker bit; for example, bytes 0x41 0x02 give 0x01 and then
               // 0x0102 = 258, or 0x4102 = 16642 unmasked.
               varint &= ~LENGTH_MASKS[length - 1];
          }

          for(int i = 1; i < length; ++i) {
               varint <<= 8;
               varint |= (long) buffer[i] & 255L;
          }

          return varint;
     }

     public final long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean maskMsb, int maxLength) throws IOException, InterruptedException {
          if (this.state == 0) {

               if (!input.readFully(this.buffer, 0, 1, allowEndOfInput)) {
                    // Returned only when allowEndOfInput lets readFully report end of input
                    // instead of throwing.
                    return -1L;
               }

               int firstByte = this.buffer[0] & 255;

               int length = -1;
               for(int i = 0; i < LENGTH_MASKS.length; ++i) {
                    long mask = LENGTH_MASKS[i];
                    if ((mask & (long) firstByte) != 0L) {
                         length = i + 1;
                         break;
                    }
               }

               this.varintLength = length;
               // A first byte of 0 has no marker bit and is rejected.
               if (length == -1) {
                    throw new IllegalStateException("No valid varint length mask found");
               }

               this.state = 1;
          }

          // A length above maxLength returns -2 and resets state, leaving the remaining bytes of
          // that varint unread.
          if (this.varintLength > maxLength) {
               this.state = 0;
               return -2L;
          } else {

               if (this.varintLength != 1) {
                    input.readFully(this.buffer, 1, this.varintLength - 1, false);
               }

               this.state = 0;
               return parseVarint(this.varintLength, maskMsb, this.buffer);
          }
     }

}
