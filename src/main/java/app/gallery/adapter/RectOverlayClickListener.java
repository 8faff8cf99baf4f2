/*
 * Applies a tapped overlay when it differs from the stored selectedOverlay. It sets the preview
 * frame, stores the id, redraws the previously checked and the tapped rows, and overwrites the
 * overlay file with a resized PNG. A tap on the already selected overlay changes nothing.
 */
package app.gallery.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.elvatra.video.Activity.PreviewNoUse;

import utils.BitmapUtils;
import utils.FileUtils;

import java.io.FileOutputStream;

public final class RectOverlayClickListener implements View.OnClickListener {
    public final RectOverlayAdapter adapter;
    public final int overlayRes;
    public final int position;

    public RectOverlayClickListener(RectOverlayAdapter adapter, int overlayRes, int position) {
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
            // -1 empties the frame and bypasses the row redraws and the file write below.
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
                // Redraws happen before selectedPosition is updated: from row 2 to row 4, rows 2
                // and 4 redraw and 4 is stored.
                adapter.notifyItemChanged(previousPosition);
                adapter.notifyItemChanged(this.position);
                adapter.selectedPosition = this.position;
                // Deleting comes first, so a throw while decoding or resizing, swallowed by the
                // empty catch, leaves no overlay file.
                FileUtils.deleteFile(FileUtils.getOverlayFile(activity));
                // Saves the resized overlay bitmap as PNG to the overlay file.
                try {

                    Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(), overlayRes);
                    overlay= BitmapUtils.resizeBitmap(overlay);
                    try (FileOutputStream out = new FileOutputStream(FileUtils.getOverlayFile(activity))) {
                        // PNG is lossless, so the quality value of 100 does not change the output.
                        overlay.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    }
                    overlay.recycle();
                    System.gc();
                } catch (Exception e)
                {
                }
            }
        }
    }
}
