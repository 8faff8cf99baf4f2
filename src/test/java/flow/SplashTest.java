/*
 * Walks through the splash screen. A Start button appears after a 6 s spinner. Tapping it asks for
 * the three media read permissions only when they are missing, and the launcher opens 2 s after
 * access is in place. A refusal shows a popup whose button opens the app's settings page while the
 * splash stays open. A later grant, delivered through onRequestPermissionsResult, resumes the path
 * to the launcher.
 */
package flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.elvatra.video.Activity.LauncherActivity;
import com.elvatra.video.MyApplication;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import photo.slideshow.video.status.maker.dreamApps.R;
import photo.slideshow.video.status.maker.dreamApps.SplashActivity;
import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The three media read permissions the splash requests together, in this order.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestHost.start();
    }

    /** Opens the splash, waits out its 6 s spinner and taps Start. */
    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View button = splash.findViewById(R.id.btnStart);
        // The button stays hidden until the spinner has run.
        assertEquals(View.GONE, button.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return splash;
    }

    /** Runs the 2 s wait before the launcher and checks it opened. */
    private void assertLauncherOpens(SplashActivity splash) {
        // Idles 3 s, one second past the 2 s delay, so the delayed launch has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithGrantsOpensLauncher() throws Exception {
        // A picture in the Camera folder lets the test check that media was indexed once the
        // launcher opened.
        TestHost.picture("Camera", "a.jpg", 0xFFFF0000);
        SplashActivity splash = start();
        // With the permissions already granted, no request is made.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertLauncherOpens(splash);
        assertEquals(1, MyApplication.instance.getImagesByFolder("Camera").size());
    }

    @Test
    public void startAsksPermissionsThenGrantOrRefuse() throws Exception {
        shadowOf(app).denyPermissions(MEDIA);
        SplashActivity splash = start();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(MEDIA), Arrays.asList(request.requestedPermissions));
        // Robolectric turns the permission request into a started activity with this action. It is
        // consumed here so the next check sees that nothing else was launched.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Delivers an answer that denies all three permissions, as the system would.
        splash.onRequestPermissionsResult(request.requestCode, MEDIA, denied);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.do_button).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens for this app through a package: URI; the popup closes but the
        // splash keeps running.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(!popup.isShowing() && !splash.isFinishing());

        shadowOf(app).grantPermissions(MEDIA);
        // new int[3] holds three zeros, and zero is PERMISSION_GRANTED, so every permission counts
        // as granted.
        splash.onRequestPermissionsResult(request.requestCode, MEDIA, new int[3]);
        assertLauncherOpens(splash);
    }
}
