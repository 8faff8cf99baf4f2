/*
 * Makes the clicked album the application's selected folder, tells the adapter's change listener
 * if one is set, then redraws the list.
 */
package photo.album.adapters;

import android.view.View;

import model.ImageItem;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumListAdapter adapter;
    public final String albumName;

    @Override
    public final void onClick(View view) {
        adapter.app.selectedFolder = this.albumName;
        ChangeListener<Object> listener = adapter.listener;
        if (listener != null) {
            listener.onDataChanged();
        }
        // A full redraw is needed because both the old and the new checked rows must change.
        adapter.notifyDataSetChanged();
    }

    public AlbumClickListener(AlbumListAdapter adapter, String albumName, ImageItem item) {
        this.adapter = adapter;
        this.albumName = albumName;
    }
}
