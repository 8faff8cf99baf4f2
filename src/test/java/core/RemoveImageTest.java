/*
 * Taps the delete buttons of the selection screen, the image editor and the Photos picker. It
 * checks three shared results on MyApplication: the ordered selection list, each item's
 * selectedCount, and minChangedPosition. The list can hold the same ImageItem more than once, so
 * membership and counts are checked separately. Rows are tapped only after scrolling to them,
 * because rows outside the laid-out range have no view holder.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.magic.activity.Photos;
import com.elvatra.video.Activity.ImageEditActivity;
import com.elvatra.video.Activity.ImageSelectionActivity;
import com.elvatra.video.MyApplication;

import java.time.Duration;
import java.util.Arrays;

import model.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photo.slideshow.video.status.maker.dreamApps.R;
import testsupport.TestHost;

/** The three remove buttons keep the pictures' counts and the first changed frame right. */
@RunWith(RobolectricTestRunner.class)
public class RemoveImageTest {
    private MyApplication app;
    private ImageItem a, b, c, d;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = MyApplication.instance;
        // The static flag survives between tests, so it is reset here.
        MyApplication.imagesChanged = false;
        a = item("a");
        b = item("b");
        c = item("c");
        d = item("d");
    }

    private static ImageItem item(String name) throws Exception {
        ImageItem item = new ImageItem();
        // Each item points at a real one-colour file so its thumbnail can load.
        item.imagePath = TestHost.picture("DCIM", name + ".jpg", 0xff336699).getPath();
        return item;
    }

    /** Selects the items in order, as the pickers do. */
    private void select(ImageItem... items) {
        for (ImageItem item : items) {
            app.selectedImages.add(item);
            // The count rises with every pick, so picking a twice gives it 2.
            item.selectedCount++;
        }
    }

    /** Scrolls to row pos, lays out the list and returns the row's button. */
    private static View button(Activity activity, int list, int pos, int id) {
        RecyclerView view = activity.findViewById(list);
        view.scrollToPosition(pos);
        // 100 ms of virtual time lets the scroll and layout finish, so a holder exists for the
        // row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private void assertCounts(int... counts) {
        // Comparing the arrays as strings prints all four counts when the test fails.
        assertEquals(Arrays.toString(counts), Arrays.toString(new int[]{a.selectedCount, b.selectedCount,
                c.selectedCount, d.selectedCount}));
    }

    @Test
    public void selectionDeleteMovesFirstChangeOnlyInEditMode() {
        // The list becomes [a, b, a, c, d], with counts 2, 1, 1, 1.
        select(a, b, a, c, d);
        Activity edit = Robolectric.buildActivity(ImageSelectionActivity.class,
                new Intent().putExtra("extra_from_preview", true)).setup().get();
        // Index 2 holds the second a; removing it drops a's count to 1.
        button(edit, R.id.recycleSelected, 2, R.id.imgDelete).performClick();
        assertEquals(Arrays.asList(a, b, c, d), app.selectedImages);
        assertCounts(1, 1, 1, 1);
        assertEquals(1, app.minChangedPosition);
        // d sits at index 3, later than the current minimum, so minChangedPosition stays at 1.
        button(edit, R.id.recycleSelected, 3, R.id.imgDelete).performClick();
        assertEquals(Arrays.asList(a, b, c), app.selectedImages);
        assertCounts(1, 1, 1, 0);
        assertEquals(1, app.minChangedPosition);
        assertEquals(View.GONE, button(edit, R.id.recycleSelected, 0, R.id.imgDelete).getVisibility());

        // Without extra_from_preview the screen is in pick mode. Removing index 0 there does not
        // lower minChangedPosition to 0.
        Activity pick = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        button(pick, R.id.recycleSelected, 0, R.id.imgDelete).performClick();
        assertEquals(Arrays.asList(b, c), app.selectedImages);
        assertCounts(0, 1, 1, 0);
        assertEquals(1, app.minChangedPosition);
    }

    @Test
    public void editorDeleteMarksFramesChanged() {
        // The list becomes [a, b, a, c], and index 2 is the repeated a.
        select(a, b, a, c);
        Activity editor = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        button(editor, R.id.recycle_album, 2, R.id.imgDelete).performClick();
        assertEquals(Arrays.asList(a, b, c), app.selectedImages);
        assertCounts(1, 1, 1, 0);
        assertEquals(1, app.minChangedPosition);
        assertTrue(MyApplication.imagesChanged);
        // In the editor, removing index 0 lowers the minimum to 0, unlike pick mode.
        button(editor, R.id.recycle_album, 0, R.id.imgDelete).performClick();
        assertEquals(Arrays.asList(b, c), app.selectedImages);
        assertCounts(0, 1, 1, 0);
        assertEquals(0, app.minChangedPosition);
        assertEquals(View.GONE, button(editor, R.id.recycle_album, 0, R.id.imgDelete).getVisibility());
    }

    @Test
    public void pickerRemoveLeavesFramesAlone() {
        Photos photos = Robolectric.buildActivity(Photos.class).setup().get();
        // The item is selected after the activity is built, so its adapter is told by hand.
        select(a);
        photos.pickedAdapter.notifyDataSetChanged();
        button(photos, R.id.recyclePicked, 0, R.id.removePic).performClick();
        assertTrue(app.selectedImages.isEmpty());
        assertCounts(0, 0, 0, 0);
        // MAX_VALUE stays in place, so removing from the picker marks no frame as changed.
        assertEquals(Integer.MAX_VALUE, app.minChangedPosition);
    }
}
