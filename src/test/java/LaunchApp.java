/*
 * Runs the whole app under Robolectric as a launch harness, not as a check. It seeds emulated
 * storage with real pictures and songs, serves themes from a local server, and opens the launcher
 * activity named in the manifest. It then saves screenshots of the splash screen and, after Start
 * is tapped, of the next screen. The main looper advances in virtual time, so timers fire without
 * real waiting.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.ThemeServer;
import photo.slideshow.video.status.maker.dreamApps.R;
import testsupport.TestHost;

/**
 * The start command: mvn -q test -Dtest=LaunchApp -Dpictures=<folder> -Dsongs=<folder>.
 * Starts the app as the device would, with the given pictures and songs on its storage and the
 * theme server on 127.0.0.1:8089; writes the splash screen to target/launch.png and the home
 * screen after Start to target/launch-home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = TestHost.start();
        // When a property is missing the copy is skipped, so the app can also start with empty
        // storage.
        copy(System.getProperty("pictures"), "DCIM");
        copy(System.getProperty("songs"), "Music");
        // Stopped in finally, so the port is freed even when a screen fails to open.
        ThemeServer server = ThemeServer.start(8089);
        try {
            Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = open(main);
            shot(splash, "target/launch.png");
            // Six virtual seconds let any delayed splash work run before Start is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            splash.findViewById(R.id.btnStart).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // getNextStartedActivity hands back the intent the click fired; opening it builds that
            // screen.
            shot(open(shadowOf(splash).getNextStartedActivity()), "target/launch-home.png");
        } finally {
            server.stop();
        }
    }

    /** Copies a folder's files into a folder of that name under dir on the device's storage. */
    private static void copy(String folder, String dir) throws Exception {
        if (folder == null) {
            return;
        }
        File from = new File(folder).getAbsoluteFile();
        // Keeps the source folder's name; for example, a pictures folder named beach lands in
        // DCIM/beach under the test storage root.
        File to = new File(TestHost.STORAGE, dir + "/" + from.getName());
        to.mkdirs();
        // Only plain files are copied and subfolders are skipped. Files.copy throws if a target
        // file already exists.
        for (File f : from.listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(to, f.getName()).toPath());
            }
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // asSubclass fails at once if the manifest component is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void shot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, so setup must already have run.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
