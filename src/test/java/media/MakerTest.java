/*
 * Drives Maker1 through a single photo slot of a theme written into the emulated storage. setUp
 * taps slot 0, answers Photos with a red picture, and keeps the crop request that Maker1 then
 * sends to ActCropPhoto. crop() runs that kept request through the real crop screen. One test
 * checks the saved crop in both modes; the other feeds the crop back into Maker1 and exports. The
 * theme config lists music.mp3 as an input, but that file is never written, so the export run must
 * end in failure.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.magic.activity.Maker1;
import com.elvatra.magic.activity.Photos;
import com.elvatra.magic.crop.ActCropPhoto;
import com.elvatra.video.MyApplication;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photo.slideshow.video.status.maker.dreamApps.R;
import testsupport.TestHost;
import utils.FileUtils;

/** A one-photo template in Maker1: cropping its slot, and an export missing the template's music. */
@RunWith(RobolectricTestRunner.class)
public class MakerTest {
    private MyApplication app;
    private Maker1 maker;
    private Intent cropIntent;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = MyApplication.instance;
        File theme = new File(TestHost.STORAGE, "theme");
        theme.mkdirs();
        // The single slot's w and h, 240 and 300, are the size that both crop modes are checked
        // against below.
        Files.write(new File(theme, "system_log.json").toPath(), ("{\"images\": [{\"prefix\": [\"-i\"], \"postfix\": [],"
                + " \"w\": \"240\", \"h\": \"300\"}], \"initial_inputs\": [{\"prefix\": [\"-i\"], \"name\": \"music.mp3\","
                + " \"postfix\": []}], \"a\": [], \"b\": [], \"c\": [], \"d\": [\"-t\", \"1\"]}").getBytes());
        app.themeDir = theme.getPath();
        app.imageCount = 1;
        app.videoUrl = new File(theme, "preview.mp4").getPath();
        maker = Robolectric.buildActivity(Maker1.class).setup().get();
        // photoAdapter may still be null right after setup, so the test runs the looper until it
        // exists before it touches the slot list.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return maker.photoAdapter != null;
            }
        }, 10000);
        // Idling once more lets the slot list lay out, so that a view holder for position 0 exists
        // for the click.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView slots = maker.findViewById(R.id.recyclePhotos);
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity pops the request, so the later call returns the crop request and
        // not this one again.
        Intent photos = shadowOf(maker).getNextStartedActivity();
        assertEquals(Photos.class.getName(), photos.getComponent().getClassName());
        // The fill is opaque red in ARGB, which is what the centre-pixel check in the crop test
        // looks for.
        String picture = TestHost.picture("DCIM", "p.jpg", 0xffff0000).getPath();
        // Answering with imgUrl makes Maker1 start ActCropPhoto for that picture.
        shadowOf(maker).receiveResult(photos, Activity.RESULT_OK, new Intent().putExtra("imgUrl", picture));
        cropIntent = shadowOf(maker).getNextStartedActivity();
        assertEquals(ActCropPhoto.class.getName(), cropIntent.getComponent().getClassName());
    }

    /** Opens the crop screen as Maker1 asked, picks the mode, taps done and returns its result. */
    private Intent crop(int mode) throws Exception {
        // Each call builds a fresh crop screen from the same saved request, so both modes start
        // from the same picture.
        final ActCropPhoto crop = Robolectric.buildActivity(ActCropPhoto.class, cropIntent).setup().get();
        crop.findViewById(mode).performClick();
        // A short idle lets the mode switch settle before done is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        crop.findViewById(R.id.magicDone).performClick();
        // Saving runs until the screen finishes, with up to 30 seconds allowed.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return crop.isFinishing();
            }
        }, 30000);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return shadowOf(crop).getResultIntent();
    }

    @Test
    public void cropSavesTargetSizeInBothModes() throws Exception {
        // Both modes write the same file for slot 0, so it is deleted before each pass to be sure
        // the checks read that pass's output.
        File saved = new File(FileUtils.getBaseDir(maker), ".Crop/image0.png");
        for (int mode : new int[]{R.id.magicCrop, R.id.magicFull}) {
            saved.delete();
            assertEquals(saved.getPath(), crop(mode).getStringExtra("cropUrl"));
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(saved.getPath(), size);
            assertEquals(240 + "x" + 300, size.outWidth + "x" + size.outHeight);
            // The centre of 240x300 is (120,150). Masking with 0xf0f0f0 keeps only each channel's
            // top four bits, so JPEG and scaling noise is ignored while red must stay high and
            // green and blue near zero.
            assertEquals(0xf00000, BitmapFactory.decodeFile(saved.getPath()).getPixel(120, 150) & 0xf0f0f0); // red
        }
    }

    @Test
    public void exportFailureClosesMaker() throws Exception {
        // The crop result is handed back on the same request Maker1 sent, as the system would
        // deliver it.
        shadowOf(maker).receiveResult(cropIntent, Activity.RESULT_OK, crop(R.id.magicCrop));
        assertEquals(1, maker.selectedPaths.size());
        maker.findViewById(R.id.exportVideo).performClick();
        // The loading dialog shows at once, before the export work finishes.
        assertTrue(maker.loadingDialog.isShowing());
        // Without the music input the export fails and Maker1 closes itself; the wait allows up to
        // a minute.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return maker.isFinishing();
            }
        }, 60000);
        assertFalse(maker.loadingDialog.isShowing());
        // On failure both path lists are cleared, no player screen is started, and no partial file
        // is left at outputPath.
        assertTrue(maker.selectedPaths.isEmpty() && maker.imagePaths.isEmpty());
        assertNull(shadowOf(maker).getNextStartedActivity());
        assertFalse(new File(maker.outputPath).exists());
    }
}
