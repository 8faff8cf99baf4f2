/*
 * Exercises small library classes by calling them directly instead of through a screen. Drawn
 * results are checked pixel by pixel on a 100×60 bitmap. This covers the button helper's ripple
 * background with its insets and stroke, and a bitmap drawable that keeps its own size. Other
 * tests cover the floating button's elevation animator, its padding and rotation listener, a
 * runnable that ties a worker's future to another future, and adding suppressed exceptions.
 */
package lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.errors.SuppressionHelper;
import app.fab.ElevationStateButtonImpl;
import app.fab.FabPreDrawListener;
import app.work.constraint.ConstraintTrackingRunnable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;
import com.google.android.material.shape.ShapeAppearanceModel;

import graphics.bitmap.PlainBitmapDrawable;
import material.button.MaterialButtonHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class LibPiecesTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Draws the drawable on a 100x60 transparent bitmap. */
    private static Bitmap draw(Drawable d) {
        // An ARGB_8888 bitmap starts fully transparent, so any pixel the drawable leaves untouched
        // reads 0.
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 100, 60);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void buttonBackground() {
        MaterialButton button = new MaterialButton(activity);
        MaterialButtonHelper helper = new MaterialButtonHelper(button, new ShapeAppearanceModel(0));
        helper.backgroundTint = ColorStateList.valueOf(Color.RED);
        helper.strokeWidth = 2;
        helper.strokeColor = ColorStateList.valueOf(Color.BLUE);
        // A top inset of 6 leaves rows 0 to 5 empty. So (50, 3) stays transparent, while (1, 7)
        // falls inside the 2-pixel left stroke below the inset.
        helper.insetTop = 6;
        helper.updateBackground();
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        // updateBackground installs backgroundLayers itself as the button's background.
        assertSame(helper.backgroundLayers, ripple);
        Bitmap b = draw(ripple);
        assertEquals(Color.RED, b.getPixel(50, 30));
        assertEquals(0, b.getPixel(50, 3));
        assertEquals(Color.BLUE, b.getPixel(1, 7));

        helper.setShapeAppearanceModel(new ShapeAppearanceModel(20));
        // A new shape reuses the same ripple instead of building another background.
        assertSame(ripple, button.getBackground());
        // With the new shape, the pixel near the top-left corner at (1, 7) is no longer drawn.
        assertEquals(0, draw(ripple).getPixel(1, 7));

        button.setPadding(10, 10, 10, 10);
        // Padding shifts by the change in each inset: top is 10 - 6 + 4 = 8, bottom is 10 - 0 + 8
        // = 18.
        helper.setVerticalInsets(4, 8);
        assertEquals(8, button.getPaddingTop());
        assertEquals(18, button.getPaddingBottom());
        // The top stroke now starts at row 4, so row 5 is blue.
        assertEquals(Color.BLUE, draw(button.getBackground()).getPixel(50, 5));

        helper.strokeWidth = 6;
        helper.strokeColor = ColorStateList.valueOf(Color.GREEN);
        // updateStroke redraws with the new width; a 6-pixel stroke starting at row 4 covers row
        // 8.
        helper.updateStroke();
        assertEquals(Color.GREEN, draw(button.getBackground()).getPixel(50, 8));
    }

    @Test
    public void fabElevationAndRotation() {
        FloatingActionButton fab = new FloatingActionButton(activity);
        ElevationStateButtonImpl impl = new ElevationStateButtonImpl(fab, new FloatingActionButton.ShadowDelegate(fab));
        // As the pressed checks below show, 6 becomes the resting elevation and 12 the pressed
        // translation.
        impl.onElevationsChanged(6, 8, 12);
        assertNotNull(fab.getStateListAnimator());
        fab.setPressed(true);
        // Jumping skips the state animator's transition so the pressed values apply at once.
        fab.jumpDrawablesToCurrentState();
        assertEquals(6, fab.getElevation(), 0);
        assertEquals(12, fab.getTranslationZ(), 0);
        fab.setPressed(false);
        fab.jumpDrawablesToCurrentState();
        assertEquals(0, fab.getTranslationZ(), 0);

        Rect rect = new Rect(1, 1, 1, 1);
        impl.getPadding(rect);
        // Without compat padding, the rect is cleared to all zeros.
        assertEquals(new Rect(), rect);
        fab.compatPadding = true;
        impl.pressedTranslationZ = 12;
        impl.getPadding(rect);
        // The expected values are 6 + 12 = 18 on the sides and 1.5 × 18 = 27 on the top and
        // bottom.
        assertEquals(new Rect(18, 27, 18, 27), rect);

        final int[] moved = {0};
        // Only the rotation hook does anything; counting its calls shows when the listener reacts.
        FloatingActionButtonImpl owner = new FloatingActionButtonImpl(fab, null) {
            public void onDrawableStateChanged(int[] state) { }
            public void onElevationsChanged(float a, float b, float c) { }
            public void onCompatShadowChanged() { }
            public void jumpDrawableToCurrentState() { }
            public void onScaleChanged() { }
            public void updateFromViewRotation() { moved[0]++; }
        };
        FabPreDrawListener listener = new FabPreDrawListener(owner);
        assertTrue(listener.onPreDraw());
        // At rotation 0 nothing has changed, so the hook is not called.
        assertEquals(0, moved[0]);
        fab.setRotation(45);
        listener.onPreDraw();
        listener.onPreDraw();
        // Two pre-draws after one rotation give exactly one call, and owner.rotation ends at 45
        // even though the override only counts.
        assertEquals(1, moved[0]);
        assertEquals(45, owner.rotation, 0);
    }

    @Test
    public void constraintRunnable() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        SettableFuture<ListenableWorker.Result> given = new SettableFuture<>();
        new ConstraintTrackingRunnable(worker, given).run();
        // The worker's future follows the given one and stays open until the given one is set.
        assertFalse(worker.mFuture.isDone());
        ListenableWorker.Result result = new ListenableWorker.Result.Retry();
        given.set(result);
        // The exact Result object passes through unchanged.
        assertSame(result, worker.mFuture.get());

        ConstraintTrackingWorker stopped = new ConstraintTrackingWorker();
        // With constraints marked as unmet, the worker's future ends as Retry.
        stopped.mAreConstraintsUnmet = true;
        new ConstraintTrackingRunnable(stopped, given).run();
        assertTrue(stopped.mFuture.get() instanceof ListenableWorker.Result.Retry);
    }

    @Test
    public void addSuppressed() {
        Exception cause = new Exception("cause");
        Exception late = new IllegalStateException("late");
        // The late exception is added to the suppressed list of cause.
        new SuppressionHelper().addSuppressed(cause, late);
        assertArrayEquals(new Throwable[]{late}, cause.getSuppressed());
        try {
            // A null suppressed exception raises NullPointerException and leaves the list at one
            // entry.
            new SuppressionHelper().addSuppressed(cause, null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals(1, cause.getSuppressed().length);
        }
    }

    @Test
    public void bitmapDrawable() {
        Bitmap small = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.RED);
        PlainBitmapDrawable d = new PlainBitmapDrawable(small);
        // The intrinsic size comes from the bitmap, 4×3.
        assertEquals(4, d.getIntrinsicWidth());
        assertEquals(3, d.getIntrinsicHeight());
        Bitmap b = draw(d);
        // The bitmap is drawn at its own size from the top-left corner, not stretched to 100×60.
        // So (3, 2) is the last red pixel, and column 4 and row 3 stay transparent.
        assertEquals(Color.RED, b.getPixel(0, 0));
        assertEquals(Color.RED, b.getPixel(3, 2));
        assertEquals(0, b.getPixel(4, 0));
        assertEquals(0, b.getPixel(0, 3));
    }
}
