/*
 * Checks three ad paths against the test host. A splash interstitial is loaded, shown on tap and
 * then dropped; a native ad fills the video album; and AppOpenManager shows its app-open ad when
 * the app comes back to the foreground. Each test starts as if in a new process on a connected
 * network, with the static ad flags reset. This is needed because those statics and the androidx
 * process lifecycle outlive a single test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import com.elvatra.video.Activity.LauncherActivity;
import com.elvatra.video.Activity.VideoAlbumActivity;
import com.elvatra.video.MyApplication;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.appopen.AppOpenAd;
import photo.slideshow.video.status.maker.dreamApps.AppOpenManager;
import photo.slideshow.video.status.maker.dreamApps.R;
import photo.slideshow.video.status.maker.dreamApps.SplashActivity;
import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before TestHost.start, so anything start initialises sees the reset lifecycle
        // state.
        freshProcess();
        app = TestHost.start();
        network(true);
        MyApplication.interstitialShowing = false;
        MyApplication.isExitScreenOpen = false;
        AppOpenManager.isAdShowing = false;
    }

    /** As in a new process: androidx-startup runs again and the process lifecycle counts from 0. */
    private static void freshProcess() {
        // Clearing the singleton lets androidx-startup discover and run its initializers again.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        Object owner = ProcessLifecycleOwner.get();
        // With zero counters and pause and stop marked as sent, the next activity start counts as
        // a move to the foreground. Counts left over from an earlier test would hide that move.
        ReflectionHelpers.setField(owner, "startedCounter", 0);
        ReflectionHelpers.setField(owner, "resumedCounter", 0);
        ReflectionHelpers.setField(owner, "pauseSent", true);
        ReflectionHelpers.setField(owner, "stopSent", true);
    }

    private void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected argument sets both the detailed state and the isConnected flag, so code
        // checking either one gets the same answer.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashInterstitial() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six virtual seconds give the splash time to load its interstitial.
        idle(6000);
        assertNotNull(splash.interstitialAd);
        // The tap shows the ad. Once it closes, the splash should start LauncherActivity and drop
        // its reference to the ad.
        splash.textView.performClick();
        idle(3000);
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(splash.interstitialAd);
        assertFalse(MyApplication.interstitialShowing);

        // Offline, a new splash must never load an ad.
        network(false);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(6000);
        assertNull(offline.interstitialAd);
    }

    @Test
    public void nativeAdFillsAlbum() {
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
        // Flushes work already queued on the main looper without advancing time.
        idle(0);
        FrameLayout holder = album.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, holder.getChildCount());
        NativeAdView view = (NativeAdView) holder.getChildAt(0);
        assertEquals("Test ad", ((TextView) view.getHeadlineView()).getText().toString());
        assertEquals(View.VISIBLE, view.getBodyView().getVisibility());
        // INVISIBLE keeps the call-to-action's space in the layout, while the icon, set to GONE,
        // takes none.
        assertEquals(View.INVISIBLE, view.getCallToActionView().getVisibility());
        assertEquals(View.GONE, view.getIconView().getVisibility());
        assertNotNull(album.nativeAd);
    }

    @Test
    public void appOpenAdOnStart() {
        AppOpenManager manager = null;
        // AppOpenManager registers itself among the application's lifecycle callbacks, so the test
        // finds it by scanning that private list.
        for (Object cb : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")) {
            if (cb instanceof AppOpenManager) {
                manager = (AppOpenManager) cb;
            }
        }
        // A plain Activity is enough, because the manager reacts to any activity.
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        idle(0);
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);
        // Stopping and restarting with time in between sends the process to the background and
        // back. That should show the loaded ad and load a new one.
        c.pause().stop();
        idle(1000);
        c.start().resume();
        idle(0);
        assertNotNull(manager.appOpenAd);
        // A different instance shows the first ad was used up and replaced.
        assertNotSame(loaded, manager.appOpenAd);
        assertFalse(AppOpenManager.isAdShowing);

        loaded = manager.appOpenAd;
        // With the exit screen flagged as open, returning must not show the ad, so the same
        // instance stays loaded.
        MyApplication.isExitScreenOpen = true;
        c.pause().stop();
        idle(1000);
        c.start().resume();
        idle(0);
        assertSame(loaded, manager.appOpenAd);
    }
}
