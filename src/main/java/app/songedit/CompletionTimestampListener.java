/*
 * Records the wall-clock time when playback finishes in SilenceTestData.completionTime, which the
 * seek test compares with its start time.
 */
package app.songedit;

import android.media.MediaPlayer;

public final class CompletionTimestampListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SilenceTestData.completionTime = System.currentTimeMillis();
    }
}
