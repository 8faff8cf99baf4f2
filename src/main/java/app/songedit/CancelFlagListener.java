/*
 * Clears the activity's keepRunning flag when a dialog is cancelled, so the progress callbacks
 * that read that flag tell the running load to stop.
 */
package app.songedit;

import android.content.DialogInterface;

import com.elvatra.video.Activity.SongEditActivity;

public final class CancelFlagListener implements DialogInterface.OnCancelListener {
    public final SongEditActivity activity;

    public CancelFlagListener(SongEditActivity songEditActivity) {
        this.activity = songEditActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.keepRunning = false;
    }
}
