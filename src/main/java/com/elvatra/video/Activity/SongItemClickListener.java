package com.elvatra.video.Activity;

import android.util.SparseBooleanArray;
import android.view.View;

public final class SongItemClickListener implements View.OnClickListener {

    public final SongEditActivity.SongAdapter holder;
    public final int position;

    public SongItemClickListener(SongEditActivity.SongAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SongEditActivity.SongAdapter adapter = holder;
        int position = this.position;

        // Single selection: all checks are cleared, then only the tapped row is checked.
        adapter.checkedItems.clear();  // Clear previous selections

        SparseBooleanArray checkedItems = adapter.checkedItems;
        checkedItems.put(position, true);

        adapter.activity.setPlaybackPosition(-1);

        // The song is reloaded only when a different row is tapped. Re-tapping the same row still
        // marks the selection as modified and refreshes.
        if (adapter.selectedPosition != position) {
            adapter.activity.currentSong = adapter.activity.songs.get(position);

            adapter.activity.selectedPath = adapter.activity.currentSong.path;

            SongEditActivity.loadSelectedSong(adapter.activity);
        }

        adapter.selectedPosition = position;

        adapter.activity.modified = true;

        adapter.notifyDataSetChanged();
    }
}
