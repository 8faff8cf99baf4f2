/*
 * Handles a tap on a duration option. It stores the option's seconds per image on the preview
 * screen and in the shared app object, redraws the list so the new choice shows, and resumes
 * playback.
 */
package com.elvatra.video.Activity;

import android.view.View;

public final class SpeedOptionClickListener implements View.OnClickListener {

    public final PreviewNoUse.DurationAdapter adapter;
    public final float secondsPerImage;

    public SpeedOptionClickListener(PreviewNoUse.DurationAdapter adapter, float secondsPerImage) {
        this.adapter = adapter;
        this.secondsPerImage = secondsPerImage;
    }

    @Override
    public void onClick(View view) {
        PreviewNoUse preview = adapter.preview;
        preview.secondsPerImage = secondsPerImage;
        // The app copy is the value that the video commands later use to set frame rate and total
        // duration.
        preview.app.secondsPerImage = secondsPerImage;
        adapter.notifyDataSetChanged();
        adapter.preview.playbackController.resumePlayback();
    }
}
