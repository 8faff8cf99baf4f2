/*
 * Dialog button handler that closes the song editor activity whichever button it is wired to,
 * since the which argument is ignored.
 */
package app.songedit;

import android.content.DialogInterface;

import com.elvatra.video.Activity.SongEditActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final SongEditActivity activity;

    public FinishActivityClickListener(SongEditActivity songEditActivity) {
        this.activity = songEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
