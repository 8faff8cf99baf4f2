package com.elvatra.video.Activity;

import android.view.View;

public final class RectSpeedOptionClickListener implements View.OnClickListener {

    public final PreviewNoUse.DurationAdapter holder;
    public final float value;

    public RectSpeedOptionClickListener(PreviewNoUse.DurationAdapter holder, float value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        PreviewNoUse.DurationAdapter adapter = holder;
        float spi = value;
        PreviewNoUse rect = adapter.preview;
        // Both copies are updated because the render reads app.secondsPerImage. The list then
        // redraws and playback resumes.
        rect.secondsPerImage = spi;
        rect.app.secondsPerImage = spi;
        adapter.notifyDataSetChanged();
        adapter.preview.playbackController.resumePlayback();
    }
}
