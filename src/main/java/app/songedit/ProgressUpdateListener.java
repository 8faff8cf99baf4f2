/*
 * Throttled progress callback for decoding a sound file. It pushes the fraction done into the
 * activity's progress dialog and returns the activity's keepRunning flag, which tells the decoder
 * whether to go on. Cancelling the dialog clears that flag, so the next report returns false.
 */
package app.songedit;

import android.app.ProgressDialog;

import com.elvatra.video.Activity.SongEditActivity;

import audio.SoundFile;

public final class ProgressUpdateListener implements SoundFile.SoundFileProgressListener {
    public final SongEditActivity activity;

    public ProgressUpdateListener(SongEditActivity songEditActivity) {
        this.activity = songEditActivity;
    }

    /**
     * Updates the dialog at most every 100 ms. With max 100 and fractionComplete 0.37 it shows 37.
     */
    @Override
    public final boolean reportProgress(double fractionComplete) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.activity.lastProgressTime > 100) {
            ProgressDialog progressDialog = this.activity.progressDialog;
            progressDialog.setProgress((int) (progressDialog.getMax() * fractionComplete));
            // Only the time of an actual refresh gates the next one, so reports that arrive in
            // between are dropped, not queued.
            this.activity.lastProgressTime = currentTimeMillis;
        }
        return this.activity.keepRunning;
    }
}
