/*
 * Handles a tap on a grid photo. It appends the image to the application's selected list and
 * increments its pick count. It then refreshes that one cell so the badge updates and notifies the
 * adapter's listener.
 */
package photo.album.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import model.ImageItem;

public final class PhotoSelectListener implements View.OnClickListener {
    public final PhotoGridAdapter adapter;
    public final PhotoGridAdapter.PhotoGridHolder holder;
    public final ImageItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        Drawable drawable = holder.imageView.getDrawable();
        // A cell that shows no drawable is refused with the toast and nothing is added.
        if (drawable == null) {
            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            return;
        }
        if (adapter.app.selectedImages.size() == 1) {
            Toast.makeText(adapter.app, "Only One Photo Allow!", Toast.LENGTH_LONG).show();
            return;
        }
        adapter.app.selectedImages.add(item);
        // Duplicates are allowed: picking the same image twice adds it twice and raises its count
        // to 2.
        item.selectedCount++;
        adapter.notifyItemChanged(position);
        ChangeListener<Object> listener = adapter.listener;
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public PhotoSelectListener(PhotoGridAdapter adapter, PhotoGridAdapter.PhotoGridHolder holder, ImageItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }
}
