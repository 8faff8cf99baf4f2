package com.elvatra.video.Activity;

import android.view.View;

public final class SpeedOptionClickListener implements View.OnClickListener {

    public final PreviewNoUse.DurationAdapter holder;
    public final float value;

    public SpeedOptionClickListener(PreviewNoUse.DurationAdapter holder, float value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        PreviewNoUse.DurationAdapter adapter = holder;
        float spi = value;
        PreviewNoUse preview = adapter.preview;
        // Both copies are updated because the render reads app.secondsPerImage. The list then
        // redraws and playback resumes.
        preview.secondsPerImage = spi;
        preview.app.secondsPerImage = spi;
        adapter.notifyDataSetChanged();
        adapter.preview.playbackController.resumePlayback();
    }
}
