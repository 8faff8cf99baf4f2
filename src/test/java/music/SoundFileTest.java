/*
 * Checks SoundFile's MP3 reader and writer against ffmpeg-made tones and ffprobe's own counts. ALL
 * never asks to stop, so files are read to the end. probe and seconds give frame counts and
 * lengths to compare with what SoundFile reports. The tests need ffmpeg and ffprobe on the path.
 */
package music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import audio.SoundFile;
import testsupport.TestHost;

public class SoundFileTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    static final SoundFile.SoundFileProgressListener ALL = new SoundFile.SoundFileProgressListener() {
        @Override
        public boolean reportProgress(double fraction) {
            return true;
        }
    };

    /** ffprobe's count of MP3 frames (packets), or the format duration with "format=duration". */
    static double probe(File file, String entry) throws Exception {
        // -count_packets makes ffprobe read the whole stream to fill nb_read_packets, and csv=p=0
        // prints the bare value, so the output parses as one number.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-count_packets", "-select_streams", "a",
                "-show_entries", entry, "-of", "csv=p=0", file.getPath()).start();
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }

    private static double seconds(SoundFile sound, int frames) {
        // The length is frames times samples per frame, over the rate: 50 frames of 1152 samples
        // at 44100 Hz is about 1.306 seconds.
        return (double) frames * sound.getSamplesPerFrame() / sound.getSampleRate();
    }

    @Test
    public void readsAndWritesMpeg1And2() throws Exception {
        for (int rate : new int[]{44100, 22050}) {
            File song = TestHost.song(dir.newFile("s" + rate + ".mp3"), 3, rate);
            SoundFile sound = SoundFile.create(song.getPath(), ALL);
            assertEquals(rate, sound.getSampleRate());
            // MPEG-1 Layer III frames at 44100 Hz hold 1152 samples; MPEG-2 frames at 22050 Hz
            // hold 576.
            assertEquals(rate == 44100 ? 1152 : 576, sound.getSamplesPerFrame());
            assertEquals((int) probe(song, "stream=nb_read_packets"), sound.getNumFrames());
            assertEquals(probe(song, "format=duration"), seconds(sound, sound.getNumFrames()), 0.05);
            // The middle of a steady tone must have a gain above zero.
            assertTrue(sound.getFrameGains()[sound.getNumFrames() / 2] > 0);

            File part = new File(dir.getRoot(), "p" + rate + ".mp3");
            // Writes 50 frames starting at frame 20; reading the part back must give exactly those
            // 50 frames and their length.
            sound.writeSegment(part, 20, 50);
            SoundFile back = SoundFile.create(part.getPath(), ALL);
            assertEquals(50, back.getNumFrames());
            assertEquals(50, (int) probe(part, "stream=nb_read_packets"));
            assertEquals(seconds(sound, 50), probe(part, "format=duration"), 0.05);
        }
    }

    @Test
    public void gainsFollowLoudness() throws Exception {
        File song = dir.newFile("ts.mp3");
        // One second of a 440 Hz tone followed by one second of silence, in stereo.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1,apad=pad_dur=1", "-ac", "2", "-ar", "44100", song.getPath())
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        SoundFile sound = SoundFile.create(song.getPath(), ALL);
        int[] gains = sound.getFrameGains();
        int n = sound.getNumFrames();
        assertEquals((int) probe(song, "stream=nb_read_packets"), n);
        // A quarter of the way in lies in the tone and three quarters in lies in the silence, so
        // the first gain must be more than 20 higher. The message prints both gains on failure.
        assertTrue(gains[n / 4] + " vs " + gains[n * 3 / 4], gains[n / 4] > gains[n * 3 / 4] + 20);
    }

    @Test
    public void stopsWhenToldAndRefusesNonMp3() throws Exception {
        File song = TestHost.song(dir.newFile("s.mp3"), 3, 44100);
        final int[] calls = new int[1];
        SoundFile half = SoundFile.create(song.getPath(), new SoundFile.SoundFileProgressListener() {
            @Override
            public boolean reportProgress(double fraction) {
                calls[0]++;
                // Returning false from halfway stops the read, so about half the frames are kept.
                return fraction < 0.5;
            }
        });
        int all = SoundFile.create(song.getPath(), ALL).getNumFrames();
        assertTrue(half.getNumFrames() + " of " + all, Math.abs(half.getNumFrames() - all / 2) <= 2);
        // The test expects one call per kept frame, plus one more.
        assertEquals(half.getNumFrames() + 1, calls[0]);

        File garbage = dir.newFile("g.mp3");
        Files.write(garbage.toPath(), "not a song at all, just text ".repeat(400).getBytes());
        // Text under an .mp3 name is refused with null.
        assertNull(SoundFile.create(garbage.getPath(), ALL));
        File wav = new File(dir.getRoot(), "s.wav");
        // The .wav copy holds the same MP3 bytes, so it is refused by its name alone.
        Files.copy(song.toPath(), wav.toPath());
        assertNull(SoundFile.create(wav.getPath(), ALL));
    }
}
