/*
 * Exercises the picture picker on real files in emulated storage. It covers folder listing, adding
 * pictures from the folder grid, the minimum-count rule on Done, and a delete from the selected
 * strip that updates both the list and the grid's count badge. Thumbnails load asynchronously, so
 * every tap first waits until the tapped row's image view has a drawable.
 */
package flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.Activity.ImageEditActivity;
import com.elvatra.video.Activity.ImageSelectionActivity;
import com.elvatra.video.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photo.slideshow.video.status.maker.dreamApps.R;
import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    private ImageSelectionActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    private void open() {
        activity = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        // Runs queued main-thread work so the folder scan can fill the lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so the RecyclerView has bound the row before it is looked up.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private int count(int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** Taps a picture of the grid once its thumbnail has loaded. */
    private void add(final int position) throws Exception {
        // Keeps checking, for up to 30 000 ms, until the thumbnail has been set.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) row(R.id.recycleFolderImages, position).findViewById(R.id.pimPic2)).getDrawable() != null;
            }
        }, 30000);
        row(R.id.recycleFolderImages, position).findViewById(R.id.myView3).performClick();
    }

    @Test
    public void foldersAddDeleteAndDone() throws Exception {
        // Each file gets its own colour, so the three pictures differ.
        TestHost.picture("Camera", "a.jpg", 0xFFFF0000);
        TestHost.picture("Camera", "b.jpg", 0xFF00FF00);
        TestHost.picture("beach", "c.jpg", 0xFF0000FF);
        open();
        MyApplication app = MyApplication.instance;
        assertEquals(2, count(R.id.recycleFolders));
        // beach is open at first, and Camera sits at row 1 of the folder list.
        assertEquals("beach", app.selectedFolder);
        assertEquals("Camera", ((TextView) row(R.id.recycleFolders, 1).findViewById(R.id.txtc2)).getText().toString());
        row(R.id.recycleFolders, 1).findViewById(R.id.myView3).performClick();
        assertEquals(2, count(R.id.recycleFolderImages));

        add(0);
        add(1);
        // Two pictures are below the minimum, so Done only shows a toast and starts no screen.
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals(activity.getString(R.string.str_select_min_images), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Tapping picture 0 again adds it a second time, which is why its badge reads 2.
        add(0);
        assertEquals("2", ((TextView) row(R.id.recycleFolderImages, 0).findViewById(R.id.txtc2)).getText().toString());
        assertEquals(3, app.selectedImages.size());
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals(ImageEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The selection was [p0, p1, p0]; removing index 0 leaves [p1, p0] and drops p0's count to
        // 1.
        row(R.id.recycleSelected, 0).findViewById(R.id.imgDelete).performClick();
        assertEquals(2, app.selectedImages.size());
        assertEquals(1, app.selectedImages.get(1).selectedCount);
        assertEquals("1", ((TextView) row(R.id.recycleFolderImages, 0).findViewById(R.id.txtc2)).getText().toString());
    }

    @Test
    public void noPicturesListsNothing() {
        // No pictures were written, so both lists stay empty.
        open();
        assertEquals(0, count(R.id.recycleFolders));
        assertEquals(0, count(R.id.recycleFolderImages));
    }
}
