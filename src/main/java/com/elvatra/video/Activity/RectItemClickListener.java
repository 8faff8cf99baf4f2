package com.elvatra.video.Activity;

import android.view.View;

public final class RectItemClickListener implements View.OnClickListener {

    public final PreviewRect1.RectThemeAdapter holder;
    public final int position;

    public RectItemClickListener(PreviewRect1.RectThemeAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PreviewRect1.RectThemeAdapter adapter = holder;
        Object theme = adapter.rect.themes.get(position);
        // Reference comparison: tapping the current theme does nothing. The index is stored before
        // ApplyThemeTask is started.
        if (theme != adapter.rect.app.selectedTheme) {
            adapter.rect.selectedThemeIndex = position;
            adapter.rect.new ApplyThemeTask().execute(new Void[0]);
        }
    }
}
