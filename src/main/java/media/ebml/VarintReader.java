/*
 * Peeks one varint without consuming it. The count of leading zero bits in the first byte gives
 * the number of extra bytes, and each total length is added to bytesRead.
 */
package media.ebml;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class VarintReader {
   public final ParsableByteArray scratch = new ParsableByteArray(8);
   public int bytesRead;

   public final long readVarLong(ExtractorInput input) throws IOException, InterruptedException {
      byte[] data = this.scratch.data;
      input.peekFully(data, 0, 1, false);
      long value = this.scratch.data[0] & 255;
      // A zero first byte carries no length marker and yields Long.MIN_VALUE.
      if (value == 0) {
         return Long.MIN_VALUE;
      } else {
         int mask = 128;
         int length = 0;

         // Because the first byte is nonzero, this loop stops at mask 1 at the latest, so length
         // is at most 7 and fits the 8-byte scratch.
         while((value & mask) == 0) {
            mask >>= 1;
            ++length;
         }

         // For example, 0x41 0x02 gives length 1, value 0x01 and then 258, and bytesRead grows by
         // 2.
         value &= ~mask;
         int index = 0;
         input.peekFully(this.scratch.data, 1, length, false);

         // the remaining bytes follow the first one, most significant first
         while (index < length) {
            ++index;
            value = value << 8 | this.scratch.data[index] & 255;
         }

         this.bytesRead += length + 1;
         return value;
      }
   }
}
