/*
 * Taps each main button of the launcher, checks which screen it opens, then presses back. A dummy
 * item is put in the selection first; it must be gone by the end of the taps. Back must start
 * ExitAct and finish the launcher.
 */
package flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvatra.magic.activity.Theme1;
import com.elvatra.video.Activity.ImageSelectionActivity;
import com.elvatra.video.Activity.LauncherActivity;
import com.elvatra.video.Activity.VideoAlbumActivity;
import com.elvatra.video.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.ImageItem;
import photo.slideshow.video.status.maker.dreamApps.ExitAct;
import photo.slideshow.video.status.maker.dreamApps.R;
import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void buttonsOpenScreensAndBackExits() throws Exception {
        TestHost.start();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Added after the launcher is built, so only the button taps can clear it.
        MyApplication.instance.selectedImages.add(new ImageItem());
        int[] buttons = {R.id.btnNewSlideshow, R.id.btnAnimatedThemes, R.id.btnMyVideos};
        Class<?>[] screens = {ImageSelectionActivity.class, Theme1.class, VideoAlbumActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes each intent, so every tap is checked against its own
            // intent.
            assertEquals(screens[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(MyApplication.instance.selectedImages.isEmpty());
        launcher.onBackPressed();
        assertEquals(ExitAct.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
