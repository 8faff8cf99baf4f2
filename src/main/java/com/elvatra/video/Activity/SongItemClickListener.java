/*
 * Handles a tap on a song row in SongEditActivity. It makes that row the only checked item and
 * resets the playback position to -1. It loads the song only when a different row was selected
 * before, then records the selection, marks the editor modified and redraws the list.
 */
package com.elvatra.video.Activity;

import android.view.View;

public final class SongItemClickListener implements View.OnClickListener {

    public final SongEditActivity.SongAdapter adapter;
    public final int position;

    public SongItemClickListener(SongEditActivity.SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.checkedItems.clear();  // Clear previous selections

        adapter.checkedItems.put(position, true);

        adapter.activity.setPlaybackPosition(-1);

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
