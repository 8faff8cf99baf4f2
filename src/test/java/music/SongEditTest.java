/*
 * Exercises SongEditActivity on MP3 tones that TestHost writes into the emulated Music folder.
 * Rows are laid out by hand, and a tap loads a song on a load thread. Touches on the waveform move
 * the start and end markers, and save trims the selection into app.selectedMusic. The first test
 * reaches the editor from PreviewNoUse and returns the trimmed song to it. The others check that
 * unreadable, missing or too-short songs leave error dialogs and an open editor. idle and shown
 * poll the main looper through TestHost.idleUntil, because loading and saving finish off the main
 * thread.
 */
package music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.Activity.PreviewNoUse;
import com.elvatra.video.Activity.SongEditActivity;
import com.elvatra.video.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import audio.SoundFile;
import model.ImageItem;
import photo.slideshow.video.status.maker.dreamApps.R;
import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class SongEditTest {
    private MyApplication app;
    private File music;

    @Before
    public void setUp() throws Exception {
        app = (MyApplication) TestHost.start();
        // setUp clears selectedMusic so the tests can tell when a song has been chosen or saved.
        app.selectedMusic = null;
        music = new File(Environment.getExternalStorageDirectory(), "Music");
    }

    private static View row(SongEditActivity act, int position) {
        RecyclerView list = act.findViewById(R.id.recycleSongs);
        // The list is measured and laid out at a fixed 1080x1600; without a layout pass it has no
        // view holders, and the lookup by position would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void load(SongEditActivity act, int position) throws Exception {
        row(act, position).performClick();
        idle(act, true);
    }

    /** Waits until the load thread is done, and if loaded, until the song shows and can play. */
    private static void idle(final SongEditActivity act, final boolean loaded) throws Exception {
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With loaded false, only the progress dialog has to close, which also covers a
                // failed load. With loaded true, the sound file, the player and a non-zero end
                // marker must all be ready.
                return !act.progressDialog.isShowing()
                        && (!loaded || act.soundFile != null && act.mediaPlayer != null && act.endPixel > 0);
            }
        }, 60000);
    }

    @Test
    public void trimsSongIntoPreviewMusic() throws Exception {
        // b.mp3 runs 6 seconds at 44100 Hz and a.mp3 runs 2 seconds at 22050 Hz. The row check
        // below finds b at position 1, although it was written first.
        TestHost.song(new File(music, "b.mp3"), 6, 44100);
        TestHost.song(new File(music, "a.mp3"), 2, 22050);
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            item.imagePath = TestHost.picture("DCIM", i + ".jpg", 0xFF102030 * (i + 1)).getPath();
            app.selectedImages.add(item);
        }
        // PreviewNoUse picks a music track of its own; waiting for selectedMusic, which setUp
        // cleared, marks that it is done.
        PreviewNoUse preview = Robolectric.buildActivity(PreviewNoUse.class).setup().get();
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.selectedMusic != null;
            }
        }, 60000);
        preview.findViewById(R.id.ibMusic).performClick();
        // The editor is started for a result, so the same request can later carry its answer back
        // to the preview.
        Intent request = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(SongEditActivity.class.getName(), request.getComponent().getClassName());

        final SongEditActivity act = Robolectric.buildActivity(SongEditActivity.class, request).setup().get();
        assertEquals("b", ((TextView) row(act, 1).findViewById(R.id.txtSongTitle)).getText().toString());
        load(act, 1);
        assertEquals(0, act.startPixel);
        // A freshly loaded song is fully selected: start at 0, end at maxPos.
        assertEquals(act.maxPos, act.endPixel);
        // A touch moves the nearer marker there: the first the start, the second the end.
        touch(act, act.maxPos / 4);
        touch(act, act.maxPos * 3 / 4);
        assertEquals(act.maxPos / 4, act.startPixel);
        assertEquals(act.maxPos * 3 / 4, act.endPixel);
        double start = act.waveformView.pixelsToSeconds(act.startPixel);
        double end = act.waveformView.pixelsToSeconds(act.endPixel);
        // A quarter to three quarters of the 6-second song's width is half of it, about 3 seconds.
        assertEquals(3, end - start, 0.1);

        act.findViewById(R.id.btnSongPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Play starts at the start marker, within 30 ms.
        assertTrue(act.mediaPlayer.isPlaying());
        assertEquals(start * 1000, act.mediaPlayer.getCurrentPosition(), 30);
        // Five seconds of looper time run past the 3-second selection, so the player must have
        // stopped on its own at the end marker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(act.mediaPlayer.isPlaying());
        assertEquals(end * 1000, act.mediaPlayer.getCurrentPosition(), 100);

        // The frame count is taken before saving, so it can be compared with the saved file, which
        // must hold exactly the selected frames.
        int frames = act.waveformView.pixelsToFrames(act.endPixel) - act.waveformView.pixelsToFrames(act.startPixel);
        act.findViewById(R.id.btnSongSave).performClick();
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.isFinishing();
            }
        }, 60000);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        Intent data = shadowOf(act).getResultIntent();
        assertNotNull(data.getData());
        File saved = new File(app.selectedMusic.path);
        assertEquals(frames, SoundFile.create(saved.getPath(), SoundFileTest.ALL).getNumFrames());
        // The stored duration is whole milliseconds: the 3-second selection gives 3000.
        assertEquals(3000, app.selectedMusic.durationMs);
        assertEquals(end - start, SoundFileTest.probe(saved, "format=duration"), 0.05);

        // Handing the result back makes the preview switch to the custom track. Its player length,
        // read through TestHost's media info provider, must match the trimmed song.
        shadowOf(preview).receiveResult(request, Activity.RESULT_OK, data);
        assertTrue(app.customAudioSelected);
        assertEquals((end - start) * 1000, preview.mediaPlayer.getDuration(), 50);
    }

    private static void touch(SongEditActivity act, int x) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent. x is shifted by the left padding, so the given value is in
        // the waveform's own pixel coordinates.
        act.waveformView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                x + act.waveformView.getPaddingLeft(), 10, 0));
    }

    @Test
    public void badSongKeepsEditorUsable() throws Exception {
        // TestHost.start emptied the storage, so this editor finds no songs; the positive button
        // of its dialog closes the screen.
        SongEditActivity empty = Robolectric.buildActivity(SongEditActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());

        TestHost.song(new File(music, "b.mp3"), 2, 44100);
        // a.mp3 holds only text, so it has the right extension but cannot be decoded.
        Files.write(new File(music, "a.mp3").toPath(), "not a song ".repeat(500).getBytes());
        final SongEditActivity act = Robolectric.buildActivity(SongEditActivity.class).setup().get();
        // Saving with nothing loaded only brings up a dialog built on text_dialog.
        act.findViewById(R.id.btnSongSave).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog));
        row(act, 0).performClick();
        idle(act, false);
        // The decode failure shows the bad-extension message with the file's extension appended,
        // exactly once.
        shown(act.getString(R.string.str_bad_extension_error) + " mp3", 1);
        assertNull(act.soundFile);
        assertFalse(act.isFinishing());
        load(act, 1);
        // A selection of under a frame is refused as too small; the editor stays open.
        while (act.endPixel > 1) {
            touch(act, (act.endPixel + 1) / 2);
        }
        act.findViewById(R.id.btnSongSave).performClick();
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The comparison is by reference: the wait ends when some dialog other than the
                // progress dialog is the latest.
                return ShadowAlertDialog.getLatestAlertDialog() != act.progressDialog;
            }
        }, 60000);
        assertEquals(act.getString(R.string.str_too_small_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refusal keeps the editor open and stores no music.
        assertFalse(act.isFinishing());
        assertNull(app.selectedMusic);
    }

    @Test
    public void lostSongShowsErrors() throws Exception {
        File a = TestHost.song(new File(music, "a.mp3"), 2, 44100);
        File b = TestHost.song(new File(music, "b.mp3"), 2, 44100);
        SongEditActivity act = Robolectric.buildActivity(SongEditActivity.class).setup().get();
        // Row 0 is a.mp3, loaded before both files are deleted.
        load(act, 0);
        // The songs go away while listed: saving fails, and so does reading one.
        a.delete();
        b.delete();
        act.findViewById(R.id.btnSongSave).performClick();
        // Saving from the now-missing file shows the write error once.
        shown(act.getString(R.string.str_write_error), 1);
        // As a device's player, which can't open a missing file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(b.getPath()), new FileNotFoundException());
        row(act, 1).performClick();
        // One from the decoder, one from the player.
        shown(act.getString(R.string.str_read_error), 2);
        // Both failures leave the editor open and no music chosen.
        assertFalse(act.isFinishing());
        assertNull(app.selectedMusic);
    }

    /** Waits until count open dialogs show the message. */
    private static void shown(final String message, final int count) throws Exception {
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only showing AlertDialogs with exactly this message are counted. The count must
                // match exactly, so an extra copy keeps the wait going until it times out.
                int n = 0;
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && dialog instanceof AlertDialog
                            && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                        n++;
                    }
                }
                return n == count;
            }
        }, 20000);
    }
}
