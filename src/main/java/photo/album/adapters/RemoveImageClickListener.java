/*
 * Handles the remove button on a strip cell. It deletes the selected image at the captured
 * position and notifies the listener. In edit mode it warns once three or fewer images remain. It
 * then redraws the whole strip.
 */
package photo.album.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.elvatra.magic.activity.Photos;

import model.ImageItem;

public final class RemoveImageClickListener implements View.OnClickListener {
    public final ImageStripAdapter adapter;
    public final int position;
    public final ImageItem item;
    @SuppressLint("ShowToast")
    @Override
    public final void onClick(View view) {
        if (Photos.editMode) {
            // In edit mode this keeps the lowest affected position, one before the removed slot
            // and never below 0: removing position 4 with a minimum of 7 gives 3.
            adapter.app.minChangedPosition = Math.min(adapter.app.minChangedPosition, Math.max(0, position - 1));
        }
        adapter.app.removeSelectedImage(position);
        ChangeListener<Object> listener = adapter.listener;
        if (listener != null) {
            listener.onDataChanged();
        }
        boolean tooFewImages = (adapter.app.selectedImages.size() <= 3) && Photos.editMode;
        if (tooFewImages) {
            Toast.makeText(adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }
        adapter.notifyDataSetChanged();
    }
    public RemoveImageClickListener(ImageStripAdapter adapter, ImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
