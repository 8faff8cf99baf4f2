/*
 * Lists the device's songs from MediaStore; a tap loads the chosen file through loadSelectedSong,
 * which starts SeekTestThread and SoundFileLoadThread under a progress dialog. The waveform state
 * lives in pixel fields here and is pushed into WaveformView by updateDisplay. The view's
 * conversions turn marker pixels into seconds or frames. Play seeks the MediaPlayer to the start
 * marker, and a main-thread Runnable polls every 50 ms to move the cursor and pause at the end
 * marker. Save passes the marker range in frames, with its rounded length in seconds, to
 * SaveRingtoneThread. The player is released on destroy and before each new load.
 */
package com.elvatra.video.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.Views.WaveformView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.songedit.CancelFlagListener;
import app.songedit.DialogDismissClickListener;
import app.songedit.FinishActivityClickListener;
import app.songedit.ProgressUpdateListener;
import app.songedit.SaveRingtoneThread;
import app.songedit.SeekTestThread;
import app.songedit.SoundFileLoadThread;
import audio.SoundFile;
import model.RingtoneSettings;
import photo.slideshow.video.status.maker.dreamApps.R;
import utils.FileUtils;

/**
 * Picks a song from the device's music and trims it. The chosen song's waveform shows a start and
 * an end marker to drag; Play plays the part between them, and Save writes that part as the app's
 * music and returns RESULT_OK (SaveRingtoneThread).
 */
public class SongEditActivity extends AppCompatActivity {
    /** The request code the editor is started with. */
    public static final int REQUEST_ID = 101;

    /**
     * titles and songs are parallel lists: titles.get(i) names songs.get(i), both in MediaStore
     * title order.
     */
    public final List<RingtoneSettings> songs = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public RingtoneSettings currentSong;
    public String selectedPath;
    public boolean modified;
    public RingtoneSettings ringtoneSettings = new RingtoneSettings();
    /**
     * A main-looper handler, so the playback loop runs on the UI thread.
     */
    public Handler handler;
    public ProgressDialog progressDialog;
    public long lastProgressTime;
    public boolean keepRunning;
    public File audioFile;
    public SoundFile soundFile;
    public boolean seekTestPassed;
    public MediaPlayer mediaPlayer;
    public WaveformView waveformView;
    public float density;
    /** Waveform pixels: its length, the last shown marker times, scroll, and the markers. */
    public int maxPos, lastShownStartPixel, lastShownEndPixel, offset, offsetGoal, lastX, startPixel, endPixel;
    public boolean dragging, playOnLoad;
    private TextView startInfo;
    private TextView endInfo;

    /** Moves the play cursor while playing, and stops at the end marker. */
    private final Runnable playback = new Runnable() {
        @Override
        public void run() {
            // The loop continues while the player is playing and before the end marker's time in
            // milliseconds. Pausing elsewhere or reaching the marker ends it and hides the cursor.
            if (mediaPlayer != null && mediaPlayer.isPlaying()
                    && mediaPlayer.getCurrentPosition() < waveformView.pixelsToSeconds(endPixel) * 1000) {
                setPlaybackPosition(waveformView.timeToPixel(mediaPlayer.getCurrentPosition() / 1000.0));
                // This gives about 20 cursor updates a second.
                handler.postDelayed(this, 50);
            } else {
                setPlaybackPosition(-1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_edit);
        handler = new Handler(Looper.getMainLooper());
        density = getResources().getDisplayMetrics().density;
        waveformView = findViewById(R.id.waveformView);
        startInfo = findViewById(R.id.txtSongStart);
        endInfo = findViewById(R.id.txtSongEnd);
        // Columns are read by index: 0 is the file path, 1 the title and 2 the duration in ms,
        // with rows sorted by title.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "title", "duration"}, null, null, "title");
        while (cursor.moveToNext()) {
            RingtoneSettings song = new RingtoneSettings();
            song.path = cursor.getString(0);
            song.durationMs = cursor.getInt(2);
            songs.add(song);
            titles.add(cursor.getString(1));
        }
        cursor.close();
        RecyclerView songList = findViewById(R.id.recycleSongs);
        songList.setLayoutManager(new LinearLayoutManager(this));
        songList.setAdapter(new SongAdapter(this));

        waveformView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (soundFile == null) {
                    return false;
                }
                // Converts the touch x to a waveform pixel by subtracting the left padding and
                // adding the scroll offset, then clamps it to 0..maxPos.
                int pos = Math.max(0, Math.min(maxPos, (int) event.getX() - view.getPaddingLeft() + offset));
                // The nearer marker follows the finger; the markers never cross.
                if (pos < startPixel || pos <= endPixel && pos - startPixel < endPixel - pos) {
                    startPixel = pos;
                } else {
                    endPixel = pos;
                }
                updateDisplay();
                return true;
            }
        });
        findViewById(R.id.btnSongPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no song loaded yet, the prompt asks for one.
                if (soundFile == null || mediaPlayer == null) {
                    showSelectSong();
                } else if (mediaPlayer.isPlaying()) {
                    setPlaybackPosition(-1);
                } else {
                    // Playback always restarts from the start marker, converted to milliseconds.
                    mediaPlayer.seekTo((int) (waveformView.pixelsToSeconds(startPixel) * 1000));
                    mediaPlayer.start();
                    // Removing the callback first keeps a single loop running, even after quick
                    // repeated taps.
                    handler.removeCallbacks(playback);
                    handler.post(playback);
                }
            }
        });
        findViewById(R.id.btnSongSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundFile == null) {
                    showSelectSong();
                    return;
                }
                // Playback is stopped before saving.
                setPlaybackPosition(-1);
                // The time stamp gives each save its own file name in the temp audio directory.
                File file = new File(FileUtils.getTempAudioDir(SongEditActivity.this), "music" + System.currentTimeMillis() + ".mp3");
                // This is the length between the markers in seconds. For example 0.4 s rounds to 0
                // and is raised to 1, and 12.6 s becomes 13.
                double seconds = waveformView.pixelsToSeconds(endPixel) - waveformView.pixelsToSeconds(startPixel);
                progressDialog = new ProgressDialog(SongEditActivity.this);
                progressDialog.setMessage(getString(R.string.str_song_saving));
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Whole seconds, at least 1: the callers repeat the music by this length.
                new SaveRingtoneThread(SongEditActivity.this, file.getAbsolutePath(), waveformView.pixelsToFrames(startPixel),
                        waveformView.pixelsToFrames(endPixel), Math.max(1, (int) Math.round(seconds))).start();
            }
        });
        // With no songs the editor cannot be used, and because the dialog cannot be cancelled it
        // is left only through its button.
        if (songs.isEmpty()) {
            new AlertDialog.Builder(this, R.style.AppStyle10).setMessage(R.string.str_no_songs)
                    .setPositiveButton(R.string.str_alert_ok_button, new FinishActivityClickListener(this)).setCancelable(false).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after release means later checks see no player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /** Loads the selected song under a progress dialog; cancelling it closes the editor. */
    public static void loadSelectedSong(SongEditActivity activity) {
        // selectedPath must be set before this call, since audioFile is built from it.
        activity.audioFile = new File(activity.selectedPath);
        // The previous song's player is released before the new load starts.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        // keepRunning and lastProgressTime are reset before the threads, which receive the
        // activity, start.
        activity.keepRunning = true;
        activity.lastProgressTime = System.currentTimeMillis();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setTitle(R.string.str_song_loading);
        activity.progressDialog.setOnCancelListener(new CancelFlagListener(activity));
        activity.progressDialog.show();
        // Both threads start at once and share the activity's fields.
        new SeekTestThread(activity).start();
        new SoundFileLoadThread(activity, new ProgressUpdateListener(activity)).start();
    }

    /** Shows the play cursor at waveform pixel pos; -1 stops playing and hides it. */
    public void setPlaybackPosition(int pos) {
        // Only a negative position pauses, and only while playing; any other value just moves the
        // cursor.
        if (pos < 0 && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        waveformView.playbackPos = pos;
        waveformView.invalidate();
    }

    /** Scrolls the waveform so that pixel pos is at its left edge. */
    public void setOffset(int pos) {
        // offsetGoal is set to the same pixel, so both fields agree after a jump.
        offset = offsetGoal = pos;
        updateDisplay();
    }

    /** Shows the markers, and the start and end times where they moved. */
    public void updateDisplay() {
        waveformView.startPos = startPixel;
        waveformView.endPos = endPixel;
        waveformView.offset = offset;
        waveformView.invalidate();
        // Each text is set only when its marker moved since it was last shown, so touch events
        // that leave a marker in place cause no text update.
        if (startPixel != lastShownStartPixel) {
            startInfo.setText(getString(R.string.str_song_start, formatTime(startPixel)));
            lastShownStartPixel = startPixel;
        }
        if (endPixel != lastShownEndPixel) {
            endInfo.setText(getString(R.string.str_song_end, formatTime(endPixel)));
            lastShownEndPixel = endPixel;
        }
    }

    /** "mm:ss.s" at a waveform pixel. */
    private String formatTime(int pixel) {
        double seconds = waveformView.pixelsToSeconds(pixel);
        // Example: 75.3 s gives minute 1 and 15.3 s, shown as 01:15.3; width 4 pads 5.3 to 05.3.
        return String.format(Locale.US, "%02d:%04.1f", (int) seconds / 60, seconds % 60);
    }

    private void showSelectSong() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydia);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(R.string.str_select_song);
        // The button only dismisses the dialog.
        dialog.findViewById(R.id.btn_dialog).setOnClickListener(new DialogDismissClickListener(dialog));
        dialog.show();
    }

    /** The song rows, the tapped one checked; a tap loads the song (SongItemClickListener). */
    public static final class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
        public final SongEditActivity activity;
        /**
         * Checked state by row position; a position never set reads as false.
         */
        public final SparseBooleanArray checkedItems = new SparseBooleanArray();
        /**
         * -1 until a song row has been tapped.
         */
        public int selectedPosition = -1;

        public SongAdapter(SongEditActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SongViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_song, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
            // The checkbox is set on every bind, so a recycled row does not keep another row's
            // check.
            holder.check.setChecked(checkedItems.get(position));
            holder.title.setText(activity.titles.get(position));
            holder.duration.setText(FileUtils.formatDuration(activity.songs.get(position).durationMs));
            // The new listener keeps the position as it was at bind time.
            holder.itemView.setOnClickListener(new SongItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // The count comes from songs, and titles always has the same size.
            return activity.songs.size();
        }

        public static final class SongViewHolder extends RecyclerView.ViewHolder {
            public final CheckBox check;
            public final TextView title;
            public final TextView duration;

            public SongViewHolder(View itemView) {
                super(itemView);
                check = itemView.findViewById(R.id.chkSong);
                title = itemView.findViewById(R.id.txtSongTitle);
                duration = itemView.findViewById(R.id.txtSongDuration);
            }
        }
    }
}
