/*
 * Handles a tap on a folder-grid thumbnail. When the thumbnail has loaded, it appends the image to
 * the shared selection, raises the image's own counter, redraws that one row and tells the
 * adapter's listener.
 */
package app.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import model.ImageItem;

public final class AddImageClickListener implements View.OnClickListener {
    public final FolderImageAdapter adapter;
    public final ImageItem image;
    public final FolderImageAdapter.FolderImageViewHolder holder;

    public final int position;
    public AddImageClickListener(FolderImageAdapter adapter, FolderImageAdapter.FolderImageViewHolder holder,
                          ImageItem image, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.image = image;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Drawable drawable = this.holder.thumb.getDrawable();
        // A null drawable means the thumbnail never loaded, so the image is not added and only a
        // toast appears.
        if (drawable == null) {
            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
        } else {
            // Repeat taps add the same item again, and selectedCount records how many times: two
            // taps give 2.
            adapter.app.selectedImages.add(this.image);
            ++this.image.selectedCount;
              adapter.notifyItemChanged(this.position);
            ChangeListener<Object> listener = adapter.listener;
            if (listener != null) {
                listener.onChanged();
            }


        }
    }
}
