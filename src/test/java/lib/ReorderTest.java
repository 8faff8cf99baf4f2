/*
 * Checks that a drag in the image edit list swaps the app's selected images in place and records
 * the lowest changed index and the changed flag. It also checks that the view holder moves with
 * its item, and that the moved row's delete button removes its own picture.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.Activity.ImageEditActivity;
import com.elvatra.video.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

import model.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photo.slideshow.video.status.maker.dreamApps.R;
import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ReorderTest {
    @Test
    public void dragSwapsSelection() throws Exception {
        TestHost.start();
        MyApplication app = MyApplication.instance;
        // Clears the shared selection so that only the three pictures added below are in it.
        app.reset();
        MyApplication.imagesChanged = false;
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            // Each picture gets a different blue level, 0, 0x50 or 0xA0, so the three files
            // differ.
            item.imagePath = TestHost.picture("Camera", i + ".jpg", 0xFF000000 | (0x50 * i)).getPath();
            // Marks each picture as selected once before it joins the selection.
            item.selectedCount++;
            app.selectedImages.add(item);
        }
        // A copy of the original order; the assertSame checks below compare identity, not
        // equality.
        ArrayList<ImageItem> before = new ArrayList<>(app.selectedImages);
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.albumList;
        assertEquals(3, list.getChildCount());

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        ImageEditActivity.ItemMoveCallback callback = activity.reorderCallback;
        // onMove accepts the drag from row 0 to row 1; onMoved then performs the swap.
        assertTrue(callback.onMove(list, first, second));
        callback.onMoved(list, first, 0, second, 1, 0, 0);
        assertSame(before.get(1), app.selectedImages.get(0));
        assertSame(before.get(0), app.selectedImages.get(1));
        assertSame(before.get(2), app.selectedImages.get(2));
        // The lowest index touched by the swap is 0.
        assertEquals(0, app.minChangedPosition);
        assertTrue(MyApplication.imagesChanged);
        // Lets the adapter's move notification run so that view holder positions update.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.getAdapterPosition());
        // The moved row's delete button removes its own picture.
        first.itemView.findViewById(R.id.imgDelete).performClick();
        assertEquals(Arrays.asList(before.get(1), before.get(2)), app.selectedImages);
    }
}
