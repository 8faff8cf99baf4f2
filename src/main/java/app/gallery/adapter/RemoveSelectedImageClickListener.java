/*
 * Removes one image from the app's shared selection when its strip row is tapped, tells the
 * adapter's listener, then refreshes the whole strip. The row is found by the holder's current
 * adapter position, not the position at bind time.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.MyApplication;

import model.ImageItem;

public final class RemoveSelectedImageClickListener implements View.OnClickListener {
    public final SelectedImageAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    /**
     * The image argument is not stored.
     */
    public RemoveSelectedImageClickListener(SelectedImageAdapter adapter, RecyclerView.ViewHolder holder, ImageItem image) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getAdapterPosition();
        // Keeps the lowest changed position, one before the removed row and never below 0;
        // removing position 3 lowers it to at most 2.
        adapter.app.minChangedPosition = Math.min(adapter.app.minChangedPosition, Math.max(0, position - 1));
        MyApplication.imagesChanged = true;
        adapter.app.removeSelectedImage(position);
        ChangeListener<Object> listener = adapter.listener;
        if (listener != null) {
            listener.onChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
