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
     * Updates the dialog at most every 100 ms. With max 100 and d 0.37 it shows 37.
     */
    @Override
    public final boolean reportProgress(double d) {
        long currentTimeMillis = System.currentTimeMillis();
        SongEditActivity songEditActivity = this.activity;
        if (currentTimeMillis - songEditActivity.lastProgressTime > 100) {
            ProgressDialog progressDialog = songEditActivity.progressDialog;
            progressDialog.setProgress((int) (progressDialog.getMax() * d));
            this.activity.lastProgressTime = currentTimeMillis;
        }
        // Returns keepRunning, which CancelFlagListener clears when the dialog is cancelled.
        return this.activity.keepRunning;
    }
}
