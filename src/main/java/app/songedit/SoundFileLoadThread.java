/*
 * Decodes the activity's audio file on a worker thread, using the given listener to report
 * progress and to learn whether to continue. A null result or an exception dismisses the progress
 * dialog and posts a failure alert to the handler. Otherwise the result is stored on the activity
 * and, unless the user cancelled meanwhile, WaveformUpdateRunnable is posted to reset the editor's
 * waveform, markers and scroll state on the main thread.
 */
package app.songedit;

import android.app.AlertDialog;

import com.elvatra.video.Activity.SongEditActivity;
import com.elvatra.video.Views.WaveformView;

import java.util.Locale;

import audio.SoundFile;
import photo.slideshow.video.status.maker.dreamApps.R;

public final class SoundFileLoadThread extends Thread {
    public final SongEditActivity activity;
    public final SoundFile.SoundFileProgressListener progressListener;

    public SoundFileLoadThread(SongEditActivity songEditActivity, ProgressUpdateListener progressUpdateListener) {
        this.activity = songEditActivity;
        this.progressListener = progressUpdateListener;
    }

    @Override
    public final void run() {
        SongEditActivity songEditActivity = this.activity;
        try {
            SoundFile soundFile = SoundFile.create(songEditActivity.audioFile.getAbsolutePath(), this.progressListener);
            // Stored before the null check, so a failed decode leaves the activity's soundFile
            // null.
            songEditActivity.soundFile = soundFile;
            if (soundFile == null) {
                songEditActivity.progressDialog.dismiss();
                // The name is lower-cased and split on dots. song.MP3 gives [song, mp3] and a
                // bad-extension message ending in mp3, while song or song. gives one part and the
                // no-extension message, because split drops trailing empty strings.
                String[] split = this.activity.audioFile.getName().toLowerCase(Locale.ENGLISH).split("\\.");
                String message = split.length < 2 ? this.activity.getResources().getString(R.string.str_no_extension_error) : this.activity.getResources().getString(R.string.str_bad_extension_error) + " " + split[split.length - 1];
                songEditActivity.handler.post(new Runnable() {
					@Override
					public final void run() {
						SongEditActivity activity = SoundFileLoadThread.this.activity;
						new AlertDialog.Builder(activity, R.style.AppStyle10).setTitle(R.string.str_alert_title_failure).setMessage(message).setPositiveButton(R.string.str_alert_ok_button, null).setCancelable(false).show();				}

				});
                return;
            }
            songEditActivity.progressDialog.dismiss();
            // keepRunning is false after the progress dialog was cancelled, and in that case the
            // editor closes instead of showing the waveform.
            if (songEditActivity.keepRunning) {
                songEditActivity.handler.post(new WaveformUpdateRunnable());
            } else {
                songEditActivity.finish();
            }
        } catch (Exception e) {
            songEditActivity.progressDialog.dismiss();
            e.printStackTrace();
            songEditActivity.handler.post(new Runnable() {
				@Override
				public final void run() {
					SongEditActivity activity = SoundFileLoadThread.this.activity;
                    CharSequence message = activity.getResources().getText(R.string.str_read_error);
					new AlertDialog.Builder(activity, R.style.AppStyle10).setTitle(R.string.str_alert_title_failure).setMessage(message).setPositiveButton(R.string.str_alert_ok_button, null).setCancelable(false).show();
				}

			});
        }
    }
    
   
    /**
     * Runs on the main thread and reads soundFile and density from the activity, so it must be
     * posted only after soundFile was stored.
     */
    public final class WaveformUpdateRunnable implements Runnable {

		@Override
		public final void run() {
			SongEditActivity activity = SoundFileLoadThread.this.activity;
	        activity.waveformView.setSoundFile(activity.soundFile);
	    	{
				WaveformView waveformView = activity.waveformView;
		        float density=activity.density;
				waveformView.barHeights = null;
		        waveformView.density = density;
		        // Label size scales with the display density, so a density of 1.5 gives 18.
		        waveformView.labelPaint.setTextSize((int)(12f * density));
		        waveformView.invalidate();
	    	}
	        // maxPos is the view's length entry for its current zoom level, and it bounds endPixel
	        // below.
	        activity.maxPos=activity.waveformView.lengthByZoomLevel[activity.waveformView.zoomLevel];
	        // -1 means no label is shown yet, so the next update redraws both.
	        activity.lastShownStartPixel = -1;
	        activity.lastShownEndPixel = -1;
	        activity.dragging = false;
	        // Offset, its goal and the last touch x all start at 0, so the view begins at its left
	        // edge.
	        activity.offset = 0;
	        activity.offsetGoal = 0;
	        activity.lastX = 0;
	        activity.startPixel = activity.waveformView.timeToPixel(0.0);
	        // The end marker starts at the value timeToPixel returns for maxPos and is clamped so
	        // it never lies past maxPos.
	        activity.endPixel = activity.waveformView.timeToPixel(activity.maxPos);
	        if (activity.endPixel > activity.maxPos) {
	            activity.endPixel = activity.maxPos;
	        }
	        activity.updateDisplay();
	        // With playOnLoad set, the view offset moves to the start marker.
	        if (activity.playOnLoad) {
	            activity.setOffset(activity.startPixel);
	        }
    	}
		
    }
}
