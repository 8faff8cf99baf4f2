/*
 * Scans an MP3 once, header by header, and records three parallel int arrays: where each frame
 * starts, how long it is and its gain. Callers draw a loudness curve from getFrameGains and cut
 * frame-aligned pieces with writeSegment. create checks the extension, then read skips a leading
 * ID3v2 tag and locks onto the first valid Layer III header. Every later frame must share that
 * header's version and sample-rate index. The first frame also fixes sampleRate and
 * samplesPerFrame, and it is not stored when it is a Xing, Info or VBRI frame.
 */
package audio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * An MP3 file (MPEG-1, 2 or 2.5 Layer III) read frame by frame without decoding: each frame's
 * offset, size and gain. A frame's gain is the largest global_gain in its side info over granules
 * and channels, counting granules without data as 0; it follows the loudness on a log scale.
 */
public class SoundFile {
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    /**
     * Largest frame: 144000 * 320 / 32000 = 1440 for MPEG-1, or 72000 * 160 / 8000 = 1440 for
     * MPEG-2.5, plus one padding byte.
     */
    private static final int MAX_FRAME = 1441;

    private final String path;
    private int sampleRate;
    private int samplesPerFrame;
    private int numFrames;
    /**
     * Parallel arrays indexed by frame number. Only the first numFrames entries are used, and add
     * doubles all three together, starting from 1024.
     */
    private int[] frameOffsets = new int[1024];
    private int[] frameLens = new int[1024];
    private int[] frameGains = new int[1024];

    public interface SoundFileProgressListener {
        /** Returns false to stop reading. */
        boolean reportProgress(double fractionComplete);
    }

    private SoundFile(String path) {
        this.path = path;
    }

    /**
     * Reads an .mp3 file; null for another extension or a file without frames. When the listener
     * stops the reading, the frames read so far are kept.
     */
    public static SoundFile create(String path, SoundFileProgressListener listener) throws IOException {
        // A file with another extension is never opened.
        if (!path.toLowerCase(Locale.ENGLISH).endsWith(".mp3")) {
            return null;
        }
        SoundFile soundFile = new SoundFile(path);
        soundFile.read(listener);
        return soundFile.numFrames == 0 ? null : soundFile;
    }

    private void read(SoundFileProgressListener listener) throws IOException {
        File file = new File(path);
        double size = file.length();
        byte[] frame = new byte[MAX_FRAME];
        FileInputStream fileIn = new FileInputStream(file);
        try (InputStream in = new BufferedInputStream(fileIn)) {
            // pos is the absolute file offset of the next byte to be read, and it serves both as
            // the frame offset and as the progress value.
            int pos = 0;
            // An ID3v2 tag: "ID3", version, flags (0x10: footer), size as four 7-bit bytes.
            if (fileIn.read(frame, 0, 10) == 10 && frame[0] == 'I' && frame[1] == 'D' && frame[2] == '3') {
                // Example: size bytes 00 00 02 01 give 2 << 7 | 1 = 257, so the audio starts at 10
                // + 257 = 267, or at 277 with a footer.
                pos = 10 + ((frame[6] & 0x7f) << 21 | (frame[7] & 0x7f) << 14 | (frame[8] & 0x7f) << 7 | frame[9] & 0x7f)
                        + ((frame[5] & 0x10) != 0 ? 10 : 0);
            }
            // The ten probe bytes came straight from fileIn before the buffered stream read
            // anything, so moving the channel sets where in starts: after the tag, or back at 0
            // when there is none.
            fileIn.getChannel().position(pos);
            int header = 0;
            int headerBytes = 0;
            int version = -1;
            int rateIndex = -1;
            int b;
            // header holds the last four bytes read. A rejected candidate slides this window on by
            // one byte, while after a frame headerBytes restarts at 0 so the next header is built
            // from fresh bytes.
            while ((b = in.read()) >= 0) {
                pos++;
                header = header << 8 | b;
                if (++headerBytes < 4) {
                    continue;
                }
                // Sync, a known version, Layer III, a bitrate, a sample rate, as in the first frame.
                int v = header >>> 19 & 3;
                int bitrateIndex = header >>> 12 & 15;
                int r = header >>> 10 & 3;
                // Layer bits equal to 1 mean Layer III. Bitrate index 0 is free format and 15 is
                // invalid, and rate index 3 is reserved. A version or rate that differs from the
                // first frame counts as a false sync inside audio data.
                if ((header & 0xffe00000) != 0xffe00000 || v == 1 || (header >>> 17 & 3) != 1
                        || bitrateIndex == 0 || bitrateIndex == 15 || r == 3
                        || (version >= 0 && (v != version || r != rateIndex))) {
                    continue;
                }
                boolean mpeg1 = v == 3;
                // MPEG-2 halves the MPEG-1 rate and MPEG-2.5 quarters it: index 0 gives 44100,
                // 22050 or 11025.
                int rate = SAMPLE_RATES[r] >> (mpeg1 ? 0 : v == 2 ? 1 : 2);
                // Example: MPEG-1 at 128 kbit/s and 44100 Hz gives 144000 * 128 / 44100 = 417
                // bytes, or 418 with the padding bit.
                int len = (mpeg1 ? 144000 : 72000) * (mpeg1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] / rate
                        + (header >>> 9 & 1);
                // The four header bytes were already consumed, so they are put back at the start
                // of the buffer and the rest of the frame is read after them.
                frame[0] = (byte) (header >>> 24);
                frame[1] = (byte) (header >>> 16);
                frame[2] = (byte) (header >>> 8);
                frame[3] = (byte) header;
                int got = 4;
                while (got < len && (b = in.read(frame, got, len - got)) > 0) {
                    got += b;
                }
                // A frame cut short by the end of the file is not recorded.
                if (got < len) {
                    break;
                }
                // pos already counts the four header bytes.
                int offset = pos - 4;
                pos += len - 4;
                headerBytes = 0;
                boolean first = version < 0;
                if (first) {
                    version = v;
                    rateIndex = r;
                    sampleRate = rate;
                    samplesPerFrame = mpeg1 ? 1152 : 576;
                }
                // Only the first frame is tested for the encoder's tag frame, and it sets the
                // format above even when it is skipped.
                if (!first || !isInfoFrame(frame, header, len)) {
                    add(offset, len, gain(frame, header));
                }
                // This runs after every frame, so the listener must not be null once a frame is
                // found; pos / size is the fraction of the file read.
                if (!listener.reportProgress(pos / size)) {
                    break;
                }
            }
        }
    }

    /** Side info length: MPEG-1 17 (mono) or 32 bytes, MPEG-2/2.5 9 or 17. */
    private static int sideInfoLength(int header) {
        boolean mono = (header >>> 6 & 3) == 3;
        return (header >>> 19 & 3) == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
    }

    /** True for the encoder's Xing/Info or VBRI frame, which holds a tag and no sound. */
    private static boolean isInfoFrame(byte[] frame, int header, int len) {
        // The tag follows the header, the 2-byte CRC when protection_absent is 0, and the side
        // info. For MPEG-1 stereo without CRC that is 4 + 32 = 36.
        int at = 4 + ((header >>> 16 & 1) == 0 ? 2 : 0) + sideInfoLength(header);
        String tag = len >= at + 4 ? new String(frame, at, 4, StandardCharsets.ISO_8859_1) : "";
        return tag.equals("Xing") || tag.equals("Info")
                || len >= 40 && new String(frame, 36, 4, StandardCharsets.ISO_8859_1).equals("VBRI");
    }

    /** The largest global_gain of granules with data (part2_3_length > 0). */
    private static int gain(byte[] frame, int header) {
        boolean mpeg1 = (header >>> 19 & 3) == 3;
        int channels = (header >>> 6 & 3) == 3 ? 1 : 2;
        // Bit position after main_data_begin, private bits and (MPEG-1) scfsi.
        int bit = 8 * (4 + ((header >>> 16 & 1) == 0 ? 2 : 0))
                + (mpeg1 ? (channels == 1 ? 18 : 20) : (channels == 1 ? 9 : 10));
        int gain = 0;
        // There is one block per granule and channel: MPEG-1 has two granules, MPEG-2 and 2.5 have
        // one.
        for (int i = 0; i < (mpeg1 ? 2 : 1) * channels; i++) {
            int part23Length = bits(frame, bit, 12);
            // global_gain follows part2_3_length (12 bits) and big_values (9 bits).
            int globalGain = bits(frame, bit + 21, 8);
            if (part23Length > 0 && globalGain > gain) {
                gain = globalGain;
            }
            // A block is 59 bits in MPEG-1 and 63 in MPEG-2, where scalefac_compress has 9 bits
            // instead of 4. MPEG-1 stereo without CRC reads blocks at bits 52, 111, 170 and 229.
            bit += mpeg1 ? 59 : 63;
        }
        return gain;
    }

    private static int bits(byte[] data, int bit, int count) {
        int value = 0;
        for (int i = bit; i < bit + count; i++) {
            // Bits are read most significant first. The & 1 binds before | and drops the sign bits
            // that shifting a negative byte brings in.
            value = value << 1 | data[i >> 3] >> (7 - (i & 7)) & 1;
        }
        return value;
    }

    private void add(int offset, int len, int gain) {
        if (numFrames == frameOffsets.length) {
            // Growth by doubling goes 1024, 2048, 4096, so adding stays cheap over a long file.
            frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
            frameLens = Arrays.copyOf(frameLens, numFrames * 2);
            frameGains = Arrays.copyOf(frameGains, numFrames * 2);
        }
        frameOffsets[numFrames] = offset;
        frameLens[numFrames] = len;
        frameGains[numFrames++] = gain;
    }

    /** Copies frames startFrame to startFrame + numFrames - 1 into outputFile, a playable MP3. */
    public void writeSegment(File outputFile, int startFrame, int numFrames) throws IOException {
        byte[] frame = new byte[MAX_FRAME];
        // Each call reopens the source. startFrame through startFrame + numFrames - 1 must lie
        // below getNumFrames. Frames are copied raw, with no ID3 tag and without the skipped info
        // frame.
        try (RandomAccessFile in = new RandomAccessFile(path, "r");
             FileOutputStream out = new FileOutputStream(outputFile)) {
            for (int i = startFrame; i < startFrame + numFrames; i++) {
                // Frames are read at their recorded offsets, so any bytes between frames in the
                // source are left out.
                in.seek(frameOffsets[i]);
                in.readFully(frame, 0, frameLens[i]);
                out.write(frame, 0, frameLens[i]);
            }
        }
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        // This is the backing array, which can be longer than getNumFrames; its extra entries are
        // 0.
        return frameGains;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        // The value is 1152 for MPEG-1 and 576 otherwise. A frame lasts samplesPerFrame /
        // sampleRate seconds, about 26.1 ms at 1152 and 44100 Hz.
        return samplesPerFrame;
    }
}
