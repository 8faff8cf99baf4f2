/*
 * Drives the slideshow screen end to end under Robolectric. setUp puts three single-colour
 * pictures into the app's selection and opens the preview. It then runs the frame service by hand
 * from the start request the preview recorded, and waits until music has been chosen. The tests
 * play the preview by moving the main looper clock forward, change the theme, photos or seconds
 * per image and check that frames are remade, or tap Done and probe the saved file with ffprobe.
 * The app singleton and its static flags are shared state, so every test relies on setUp having
 * run first.
 */
package flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.Activity.PreviewNoUse;
import com.elvatra.video.Activity.SongEditActivity;
import com.elvatra.video.Activity.VideoPlayActivity;
import com.elvatra.video.Activity.VideoScreenShowDwn;
import com.elvatra.video.MyApplication;
import com.elvatra.video.Service.ImageCreatorService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.gallery.adapter.OverlayAdapter;
import model.ImageItem;
import model.RingtoneSettings;
import model.ThemeType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import photo.slideshow.video.status.maker.dreamApps.R;
import testsupport.TestHost;
import utils.FileUtils;

/** The slideshow: preview with frames made by the service, then saving the video with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    /**
     * Picture i in setUp is painted COLORS[i], so the first frame should be red and the last one
     * blue.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private MyApplication app;
    private PreviewNoUse preview;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        // Static flags keep their values outside the activity, so they are reset before the
        // preview reads them.
        ImageCreatorService.isFinished = false;
        MyApplication.imagesChanged = false;
        MyApplication.exitRequested = false;
        // save later checks that saving changed this to 1.
        MyApplication.adSource = 0;
        app = MyApplication.instance;
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            item.imagePath = TestHost.picture("DCIM", i + ".jpg", COLORS[i]).getPath();
            app.selectedImages.add(item);
        }
        // setup() takes the preview through create, start and resume, which is where it asks for
        // the frame service.
        preview = Robolectric.buildActivity(PreviewNoUse.class).setup().get();
        startFrames();
        // Polls for up to 30 s until music with a known length is selected; the saving checks
        // depend on that duration.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.selectedMusic != null && app.selectedMusic.durationMs > 0;
            }
        }, 30000);
    }

    /** Starts the service with the app's next start request, as the device does, and waits for its frames. */
    private void startFrames() throws Exception {
        // getNextStartedService removes the request it returns, so a later call, as in the theme
        // and photo tests, sees only a restart made after this one.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(app.getSelectedThemeName(), intent.getStringExtra("selected_theme"));
        // Robolectric records started services but never runs them, so the service is built from
        // the request with start id 1, and its worker thread is joined for up to 90 s.
        Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1).get().worker.join(90000);
        assertTrue(ImageCreatorService.isFinished);
        // Three pictures yield 60 frames; the time and progress checks below rely on this count.
        assertEquals(60, app.framePaths.size());
    }

    private static void play(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The row's view holder, after laying the list out as the screen would. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // calls findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Plays one 67 ms tick (2 s per image over 30 steps) and returns the centre colour of the frame it shows. */
    private int tick() throws Exception {
        // Kept so the wait below can tell when the preview has swapped in the next frame.
        final Object before = preview.previewImage.getDrawable();
        // 2000 ms divided by 30 steps is about 66.7 ms, rounded up to 67 so that one step is
        // always due.
        play(67);
        // The new frame can reach the view only after background work, so this polls instead of
        // trusting a fixed delay.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preview.previewImage.getDrawable() != before;
            }
        }, 30000);
        Bitmap bitmap = ((BitmapDrawable) preview.previewImage.getDrawable()).getBitmap();
        assertEquals(preview.previewWidth, bitmap.getWidth());
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void assertNear(int expected, int color) {
        // Checks blue, green and red in turn (shifts 0, 8 and 16) and ignores alpha. Each channel
        // may be off by up to 39, so a red channel of 230 still passes for an expected 255.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 255) - (color >> shift & 255)) < 40);
        }
    }

    @Test
    public void framesPlayInPreview() throws Exception {
        for (int i = 0; i < 60; i++) {
            File frame = new File(app.framePaths.get(i));
            assertTrue(frame.isFile());
            assertEquals(FileUtils.getFramesDirectory(app), frame.getParentFile());
        }
        assertNear(Color.RED, tick());
        // The secondary progress counts the frames that exist, which is all 60 once the service
        // has finished.
        assertEquals(60, preview.seekBar.getSecondaryProgress());
        // Steps until the bar reaches the last frame index, 59.
        while (preview.seekBar.getProgress() < 59) {
            tick();
        }
        // 59 steps at about 67 ms each is just under 4 s, which the clock shows as 00:03.
        assertEquals("00:03", preview.currentTimeText.getText().toString());
        // The step after the last index shows the third picture, which is blue.
        assertNear(Color.BLUE, tick());
        // When playback runs past the end, it pauses and rewinds the bar to 0.
        play(100);
        assertTrue(preview.playbackController.isPaused);
        assertEquals(0, preview.seekBar.getProgress());
    }

    @Test
    public void tapPausesAndResumes() throws Exception {
        // Screen frames don't move the clock, so it times only the preview's own ticks.
        ShadowChoreographer.setPaused(true);
        View view = preview.findViewById(R.id.viewPreview);
        play(300);
        view.performClick();
        assertTrue(preview.playbackController.isPaused);
        // Lets any tick queued before the pause land, so the progress sampled next is settled.
        play(200);
        int at = preview.seekBar.getProgress();
        play(1000);
        // A second of paused time must leave the bar where it was.
        assertEquals(at, preview.seekBar.getProgress());
        view.performClick();
        assertFalse(preview.playbackController.isPaused);
        // One image's 2 s plays its 30 steps.
        play(2000);
        assertEquals(at + 30, preview.seekBar.getProgress(), 1);
    }

    /** The centre-left colour of frame 20, mid-way through the first transition. */
    private int frame20() {
        return BitmapFactory.decodeFile(app.framePaths.get(20)).getPixel(10, 360);
    }

    @Test
    public void themeTapRemakesFrames() throws Exception {
        // Under the starting theme, this pixel is a blend of the red and green pictures rather
        // than either one.
        assertNear(Color.rgb(121, 134, 0), frame20());
        ((PreviewNoUse.ThemeAdapter.ThemeViewHolder) row(preview.animationRecycler, 1)).overlayView.performClick();
        // Tapping a theme row restarts the frame service, and the restart appears as a new
        // started-service request.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).peekNextStartedService() != null;
            }
        }, 30000);
        assertEquals(ThemeType.SLIDE, app.selectedTheme);
        // The choice is stored in the "theme" preferences under current_theme, using the enum's
        // name.
        assertEquals("SLIDE", app.getSharedPreferences("theme", 0).getString("current_theme", null));
        // The apply dialog stays up while the change is handled, so the check boxes are read only
        // after it closes.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !preview.applyDialog.isShowing();
            }
        }, 30000);
        // The list is laid out again so the rebound rows show the new selection: only row 1 is
        // checked.
        assertTrue(((PreviewNoUse.ThemeAdapter.ThemeViewHolder) row(preview.animationRecycler, 1)).checkBox.isChecked());
        assertFalse(((PreviewNoUse.ThemeAdapter.ThemeViewHolder) row(preview.animationRecycler, 0)).checkBox.isChecked());
        // Consumes the restart request and rebuilds all 60 frames with SLIDE.
        startFrames();
        // With SLIDE, the same left-edge pixel of frame 20 still shows the red picture.
        assertNear(Color.RED, frame20());
        // Byte size of the theme's raw music resource. The wait passes once selectedMusic.path has
        // exactly that length, which means the whole track has been written.
        final long music = app.getResources().openRawResource(ThemeType.SLIDE.musicRes).readAllBytes().length;
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(app.selectedMusic.path).length() == music;
            }
        }, 30000);
    }

    @Test
    public void photosResultRemakesFrames() throws Exception {
        preview.findViewById(R.id.ibPhotos).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("extra_from_preview", false));
        ImageItem item = new ImageItem();
        item.imagePath = TestHost.picture("DCIM", "y.jpg", Color.YELLOW).getPath();
        // Replaces the middle picture with a yellow one before the OK result is delivered.
        app.selectedImages.set(1, item);
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // An OK result stops the running frame service before any new frames are made.
        assertEquals(ImageCreatorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Gives the preview a second to post its new start request.
        play(1000);
        startFrames();
        // Frame 29 is the last of the first 30 steps, and it must show the new middle picture.
        assertNear(Color.YELLOW, BitmapFactory.decodeFile(app.framePaths.get(29)).getPixel(240, 360));
    }

    @Test
    public void secondsTapChangesTotalTime() throws Exception {
        // Total time is frames × seconds per image / 30 steps, so 60 × 2 / 30 = 4 s.
        assertEquals("00:04", preview.totalTimeText.getText().toString());
        preview.findViewById(R.id.ibTime).performClick();
        ((PreviewNoUse.DurationViewHolder) row(preview.timeRecycler, 4)).optionText.performClick();
        // Row 4 of the seconds list selects 3 s per image.
        assertEquals(3.0f, app.secondsPerImage, 0);
        play(150);
        // After the 150 ms refresh, the total is 60 × 3 / 30 = 6 s.
        assertEquals("00:06", preview.totalTimeText.getText().toString());
        assertTrue(((PreviewNoUse.DurationViewHolder) row(preview.timeRecycler, 4)).optionText.isChecked());
    }

    /**
     * Taps Done, runs the saving screen until it opens the player; returns ffprobe's view of the video.
     * The music is repeated in the audio list until it covers the video's 5 s.
     */
    private String save(int musicRepeats) throws Exception {
        // Done hands off to the saving screen and finishes the preview.
        shadowOf(preview).clickMenuItem(R.id.menu_done);
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(VideoScreenShowDwn.class.getName(), intent.getComponent().getClassName());
        assertTrue(preview.isFinishing());
        // Robolectric does not launch the next screen by itself, so it is built here from the same
        // intent.
        final VideoScreenShowDwn screen = Robolectric.buildActivity(VideoScreenShowDwn.class, intent).setup().get();
        // Encoding runs off the main thread; this waits up to 90 s for the saver to start the
        // player.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        }, 90000);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, MyApplication.adSource);
        // audio.txt in the list directory holds one line for each copy of the music given to
        // ffmpeg.
        assertEquals(musicRepeats, Files.readAllLines(new File(FileUtils.getListDir(app), "audio.txt").toPath()).size());
        File video = new File(player.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(FileUtils.videoDir, video.getParentFile());
        // With default=nw=1, ffprobe prints one key=value pair per line, stream entries first and
        // the format duration last.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,sample_rate:format=duration",
                "-of", "default=nw=1", video.getPath()).start();
        String probe = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor());
        assertTrue(probe, probe.contains("codec_type=video") && probe.contains("codec_type=audio"));
        // Because duration is the last entry, everything after "duration=", trimmed, is the
        // number.
        double seconds = Double.parseDouble(probe.substring(probe.indexOf("duration=") + 9).trim());
        // The expected length, 2.0 * 3 - 1, is 5 s, with half a second of slack.
        assertEquals(2.0 * 3 - 1, seconds, 0.5);
        return probe;
    }

    @Test
    public void saveWithThemeMusic() throws Exception {
        // Theme music keeps its 44.1 kHz rate and takes two lines in the audio list.
        assertTrue(save(2).contains("sample_rate=44100"));
    }

    @Test
    public void saveWithPickedMusicAndOverlay() throws Exception {
        preview.findViewById(R.id.ibMusic).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivity();
        assertEquals(SongEditActivity.class.getName(), pick.getComponent().getClassName());
        RingtoneSettings song = new RingtoneSettings();
        // A quote in the name, as song titles often have.
        song.path = TestHost.song(new File(TestHost.STORAGE, "Music/it's a tone.mp3"), 3, 32000).getPath();
        // Given in milliseconds to match the 3 s song written above.
        song.durationMs = 3000;
        // The song is installed before the OK result arrives, so the preview treats it as the
        // user's own pick.
        app.setMusic(song);
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertTrue(app.customAudioSelected);

        ((OverlayAdapter.OverlayViewHolder) row(preview.frameRecycler, 2)).selectView.performClick();
        // Row 2 of the frame list selects the third overlay drawable.
        assertEquals(R.drawable.overlay3, app.selectedOverlay);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size of the overlay file written to storage, without decoding its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileUtils.getOverlayFile(app).getPath(), bounds);
        // The overlay is saved with an area of 480 × 720 pixels, so either orientation passes.
        assertEquals(480 * 720, bounds.outWidth * bounds.outHeight);
        // The picked song takes three lines in the audio list, and its 32 kHz rate carries through
        // to the video.
        assertTrue(save(3).contains("sample_rate=32000"));
    }
}
