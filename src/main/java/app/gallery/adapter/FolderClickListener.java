/*
 * Makes the tapped folder the shared selection, notifies the listener, then rebinds every row so
 * only the new folder's checkbox stays checked.
 */
package app.gallery.adapter;

import android.view.View;

import model.ImageItem;

public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final String folderName;

    public FolderClickListener(FolderAdapter adapter, String folderName, ImageItem placeholderImage) {
        this.adapter = adapter;
        this.folderName = folderName;
    }

    @Override
    public final void onClick(View v) {
        // FolderImageAdapter reads this field for its item count and its rows.
        adapter.app.selectedFolder = folderName;
        ChangeListener<Object> listener = adapter.listener;
        if (listener != null) {
            listener.onChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
