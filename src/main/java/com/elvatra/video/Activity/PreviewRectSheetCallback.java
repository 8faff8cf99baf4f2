/*
 * Bottom-sheet callback for PreviewNoUse that pauses the screen's playback controller when the
 * sheet reaches STATE_EXPANDED and ignores slide events.
 */
package com.elvatra.video.Activity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class PreviewRectSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final PreviewNoUse owner;

    public PreviewRectSheetCallback(PreviewNoUse preview) {
        super();
        this.owner = preview;
    }

    @Override
    public void onStateChanged(int newState) {
        // Playback pauses only when the sheet fully expands; nothing here resumes it.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            PreviewNoUse.PlaybackController controller = this.owner.playbackController;
            // The isPaused check stops an already paused controller from receiving a second pause
            // call.
            if (!controller.isPaused) {
                controller.pausePlayback();
            }
        }
    }

    @Override
    public void onSlide() {
    }
}
