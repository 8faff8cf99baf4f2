/*
 * Applies a tapped overlay if it differs from the shared selectedOverlay. It shows the overlay in
 * the preview frame, stores it, redraws the previous and new rows, and replaces the overlay file
 * with a resized PNG of the drawable. Tapping the current overlay again does nothing.
 */
package app.gallery.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.elvatra.video.Activity.PreviewNoUse;

import utils.BitmapUtils;
import utils.FileUtils;

import java.io.FileOutputStream;

public final class OverlayClickListener implements View.OnClickListener {
    public final OverlayAdapter adapter;
    public final int overlayRes;
    public final int position;

    public OverlayClickListener(OverlayAdapter adapter, int overlayRes, int position) {
        this.adapter = adapter;
        this.overlayRes = overlayRes;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PreviewNoUse activity = this.adapter.activity;
        int currentOverlay = activity.app.selectedOverlay;

        if (overlayRes != currentOverlay)
        {
            // A value of -1 clears the frame, and further down it skips the row updates and the
            // file write.
            if(overlayRes ==-1)
            {
                activity.mainFrame.setImageDrawable(null);
            }
            else
            {
                activity.mainFrame.setImageResource(overlayRes);
            }
            activity.app.selectedOverlay = overlayRes;

            if(overlayRes !=-1)
            {
                int previousPosition = adapter.selectedPosition;
                // Both rows are redrawn before selectedPosition moves: going from row 0 to row 3
                // redraws 0 and 3, then stores 3.
                adapter.notifyItemChanged(previousPosition);
                adapter.notifyItemChanged(this.position);
                adapter.selectedPosition = this.position;
                // The old file is removed first, so if decoding or resizing throws, the empty
                // catch leaves no overlay file behind.
                FileUtils.deleteFile(FileUtils.getOverlayFile(activity));
                // Saves the resized overlay bitmap as PNG to the overlay file.
                try {

                    Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(), overlayRes);
                    overlay= BitmapUtils.resizeBitmap(overlay);
                    try (FileOutputStream out = new FileOutputStream(FileUtils.getOverlayFile(activity))) {
                        overlay.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    }
                    // Recycling releases the bitmap's pixel memory after it has been written out.
                    overlay.recycle();
                    System.gc();
                } catch (Exception e)
                {
                }
            }
        }
    }
}
