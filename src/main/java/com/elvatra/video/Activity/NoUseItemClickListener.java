/*
 * Handles a tap on a theme row in PreviewNoUse. If the theme at that position is not the same
 * object as the app's selected theme, it stores the index and runs ApplyThemeTask; otherwise it
 * does nothing.
 */
package com.elvatra.video.Activity;

import android.view.View;

public final class NoUseItemClickListener implements View.OnClickListener {

    public final PreviewNoUse.ThemeAdapter adapter;
    public final int position;

    public NoUseItemClickListener(PreviewNoUse.ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Object theme = adapter.preview.themes.get(position);
        if (theme != adapter.preview.app.selectedTheme) {
            adapter.preview.selectedThemeIndex = position;
            adapter.preview.new ApplyThemeTask().execute(new Void[0]);
        }
    }
}
