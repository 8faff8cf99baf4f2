/*
 * Removes the selected image at the row's bound position and tells the listener. In edit mode it
 * warns when three or fewer images remain, and it then rebinds every row.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import model.ImageItem;

public final class DeleteImageClickListener implements View.OnClickListener {
    public final ImageSelectionAdapter adapter;
    public final ImageItem image;
    public final int position;

    public DeleteImageClickListener(ImageSelectionAdapter adapter, ImageItem image, int position) {
        this.adapter = adapter;
        this.image = image;
        this.position = position;
    }

    @SuppressLint({"ShowToast"})
    @Override
    public final void onClick(View v) {
        if (adapter.activity.isEditMode) {
            // In edit mode only, minChangedPosition moves back to the row before the removed one,
            // e.g. removing 2 with current 5 gives 1.
            adapter.app.minChangedPosition = Math.min(adapter.app.minChangedPosition, Math.max(0, this.position - 1));
        }

        // The position is the one captured at bind time. The full refresh at the end rebinds every
        // listener with fresh positions.
        adapter.app.removeSelectedImage(position);
        ChangeListener<Object> listener = adapter.listener;
        if (listener != null) {
            listener.onChanged();
        }
        // This is checked after removal, so going from 4 images to 3 already shows the warning,
        // matching the adapter hiding delete buttons at that size.
        boolean tooFewImages = adapter.app.selectedImages.size() <= 3 && adapter.activity.isEditMode;
        if (tooFewImages) {
            Toast.makeText(adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }
        adapter.notifyDataSetChanged();
    }
}
