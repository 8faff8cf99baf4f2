package com.elvatra.video.Activity;

import android.view.View;

public final class RectSpeedOptionClickListener implements View.OnClickListener {

    public final PreviewRect1.RectDurationAdapter holder;
    public final float value;

    public RectSpeedOptionClickListener(PreviewRect1.RectDurationAdapter holder, float value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        PreviewRect1.RectDurationAdapter adapter = holder;
        float spi = value;
        PreviewRect1 rect = adapter.rect;
        // Both copies are updated because the render reads app.secondsPerImage. The list then
        // redraws and playback resumes.
        rect.secondsPerImage = spi;
        rect.app.secondsPerImage = spi;
        adapter.refresh();
        adapter.rect.playbackController.resumePlayback();
    }
}
