/*
 * Writes the chosen span of the loaded sound to a file on a worker thread, reads that file back,
 * then posts the rest of the work to the activity's handler. On the main thread, that step either
 * rejects a tiny output or registers the file in the media store. It then returns the file's URI
 * as the activity result, stores the path and length as the app's music and closes the editor. Any
 * exception instead dismisses the progress dialog and posts a failure alert.
 */
package app.songedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.elvatra.video.Activity.SongEditActivity;
import com.elvatra.video.MyApplication;

import java.io.File;

import audio.SoundFile;
import model.RingtoneSettings;
import photo.slideshow.video.status.maker.dreamApps.R;

public final class SaveRingtoneThread extends Thread {
    public final SongEditActivity activity;
    public final String path;
    public final int startOffset;
    public final int endOffset;
    public final int duration;
    /**
     * Always "temp", set in the constructor; it becomes the media store title.
     */
    public final CharSequence title;

    @Override
    public void run() {
        File outputFile = new File(path);
        SongEditActivity songEditActivity = activity;
        try {
            // The length argument is the span between the two offsets, so a start of 100 and an
            // end of 350 write 250 units beginning at 100.
            songEditActivity.soundFile.writeSegment(outputFile, startOffset, endOffset - startOffset);
            // The decoded result is discarded, and the listener never asks to stop; any exception
            // from this read-back reaches the catch below.
            SoundFile.create(path, new AlwaysContinueProgressListener());
            songEditActivity.progressDialog.dismiss();
            Runnable completionRunnable = new Runnable() {
				@Override
				public final void run() {
					SongEditActivity editActivity = activity;
                    // All three conditions must hold for a rejection. For example, an existing
                    // 400-byte file with duration 1 shows the too-small alert and leaves the
                    // activity open with no result set.
                    if (outputFile.length() <= 512 && duration < 2 && outputFile.exists()) {
                        new AlertDialog.Builder(editActivity, R.style.AppStyle10).setTitle(R.string.str_alert_title_failure).setMessage(R.string.str_too_small_error).setPositiveButton(R.string.str_alert_ok_button, null).setCancelable(false).show();
                        return;
                    }
                    String artistName = (String) editActivity.getResources().getText(R.string.str_artist_name);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", path);
                    contentValues.put("title", title.toString());
                    contentValues.put("_size", outputFile.length());
                    contentValues.put("mime_type", "audio/mpeg");
                    contentValues.put("artist", artistName);
                    contentValues.put("duration", duration);
                    contentValues.put("is_music", Boolean.TRUE);
                    // The intent carries the URI returned by the insert.
                    editActivity.setResult(Activity.RESULT_OK, new Intent().setData(editActivity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), contentValues)));
                    RingtoneSettings ringtoneSettings = editActivity.ringtoneSettings;
                    ringtoneSettings.path = path;
                    // duration is multiplied by 1000, so 7 is stored as 7000.
                    ringtoneSettings.durationMs = duration * 1000;
                    MyApplication.instance.setMusic(ringtoneSettings);
                    editActivity.finish();				}

			};
            activity.handler.post(completionRunnable);
        } catch (Exception e) {
            songEditActivity.progressDialog.dismiss();
            CharSequence message;
            // Only an exception message exactly equal to this text picks the no-space string; any
            // other message, or a null one, gives the generic write error.
            if ("No space left on device".equals(e.getMessage())) {
                message = songEditActivity.getResources().getText(R.string.str_no_space_error);
            } else {
                message = songEditActivity.getResources().getText(R.string.str_write_error);
            }
            songEditActivity.handler.post(new Runnable() {
				@Override
				public final void run() {
					SongEditActivity editActivity = activity;
					new AlertDialog.Builder(editActivity, R.style.AppStyle10).setTitle(R.string.str_alert_title_failure).setMessage(message).setPositiveButton(R.string.str_alert_ok_button, null).setCancelable(false).show();
				}

			});
        }
    }

    public SaveRingtoneThread(SongEditActivity songEditActivity, String path, int startOffset, int endOffset, int duration) {
        this.title = "temp";
        this.activity = songEditActivity;
        this.path = path;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.duration = duration;
    }
    
    public final class AlwaysContinueProgressListener implements SoundFile.SoundFileProgressListener {
		@Override
		public final boolean reportProgress(double ignored) {
			return true;
		}
	}
}
