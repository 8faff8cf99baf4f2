/*
 * Sets up the device side that the app's tests rely on under Robolectric. start must run first in
 * each test. It empties the shared STORAGE folder and points external storage at it, makes
 * ShadowMediaPlayer report real file lengths, registers the startup and media store providers, and
 * grants the media permissions. picture and song then write real JPEG and MP3 files into that
 * storage. idleUntil lets tests wait on background work by running the main looper.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import host.MediaStoreProvider;

/** What the device does for the app under Robolectric: providers, grants, files on its storage. */
public final class TestHost {
    private TestHost() {
    }

    /** The device's external storage: one fixed, emptied folder, as a device's stays put. */
    public static final File STORAGE = new File("target/device-storage").getAbsoluteFile();

    /**
     * Creates the manifest's startup provider and the media store, grants the media permissions,
     * and lets the media player read real durations, as the device does.
     */
    public static Application start() throws Exception {
        // Emptying before use stops files from an earlier test, such as songs or pictures, from
        // showing up in lists in the next one.
        deleteContents(STORAGE);
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // Robolectric's player needs media info for each source; here the length comes from the
        // real file, and preparation takes no time.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(durationMs(source), 0);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // The startup provider is created by hand under its authority, before any activity is
        // built in the calling test.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "photo.slideshow.video.status.maker.dreamApps.androidx-startup");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Granting these up front lets the app's permission checks pass in every flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        return app;
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a missing folder or a plain file, which ends the recursion.
        // Children go first, so each folder is empty when it is deleted; dir itself is kept.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteContents(f);
                f.delete();
            }
        }
    }

    /** A media file's real length in ms, as the device's player reads it. */
    private static int durationMs(DataSource source) {
        try {
            // DataSource keeps its path in a private field, read here by reflection; any
            // reflection failure gives -1 as the length.
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return MediaStoreProvider.durationMs(String.valueOf(field.get(source)));
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /** Writes a 320x480 JPEG of one colour into a folder of the emulated external storage. */
    public static File picture(String folder, String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        // The folder is made if missing, and an existing file of the same name is overwritten.
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Makes an MP3 tone of the given length with Debian's ffmpeg. */
    public static File song(File file, double seconds, int sampleRate) throws Exception {
        file.getParentFile().mkdirs();
        // -y overwrites any old file, -loglevel error keeps the output short, and stderr is merged
        // into stdout.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-ar", String.valueOf(sampleRate),
                "-b:a", "128k", file.getAbsolutePath()).redirectErrorStream(true).start();
        // The output is drained before waitFor, so a full pipe cannot stall ffmpeg; a non-zero
        // exit becomes an exception.
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + file);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        // The timeout uses wall-clock time. The condition is checked before each looper pass, and
        // the 20 ms sleep gives background threads time to post their results.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
