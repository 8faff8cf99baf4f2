/*
 * Plays a finished video whose path arrives as the intent's EXTRA_TEXT, showing that path in a
 * save dialog, an optional adaptive banner and share buttons. onCreate routes the video view,
 * play/pause image, share buttons and seek bar to this activity. The prepared listener sets the
 * seek bar maximum to the duration in milliseconds, so progress values and seekTo positions share
 * units. Once posted, ProgressUpdater reposts itself on the shared handler every 100 ms, and the
 * completion listener sets completed to stop it. Sharing turns the file into a MediaStore content
 * URI, and both Back and the up button return to VideoAlbumActivity.
 */
package com.elvatra.video.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;

import com.elvatra.video.MyApplication;
import com.elvatra.video.Views.MyVideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import utils.FileUtils;
import utils.NavigationUtils;

import java.io.File;
import java.util.ArrayList;

import photo.slideshow.video.status.maker.dreamApps.R;

public class VideoPlayActivity extends AppCompatActivity implements MyVideoView.PlayPauseListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public FrameLayout adContainer;
    /**
     * Set on completion and cleared when playback is restarted from onClick; while true,
     * ProgressUpdater stops reposting itself.
     */
    public boolean completed = false;
    public int currentPositionMs = 0;
    public TextView currentTimeView;
    public TextView durationView;
    public Long elapsedMs = Long.valueOf(0);
    /**
     * Every removeCallbacks call passes progressUpdater before a new post, which keeps at most one
     * tick pending.
     */
    public final Handler handler = new Handler();
    public Toolbar toolbar;
    public ImageView playPauseButton;
    public final ProgressUpdater progressUpdater = new ProgressUpdater();
    public SeekBar seekBar;
    public AdView adView;
    public File videoFile;
    public String videoPath;
    public MyVideoView videoView;

    // Finds the MediaStore content URI of the file, registering the file if it is not indexed yet.
    public static Uri getVideoUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id"}, "_data=? ",
                        new String[]{path}, null);
        Uri uri;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
        } else if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", path);
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            // When the file is neither indexed nor present, null is returned, and callers put null
            // as the shared stream.
            uri = null;
        }
        // The cursor is closed after every branch, including when it matched no row.
        if (cursor != null)
            cursor.close();
        return uri;
    }

    /**
     * Builds a new AdView on each call and loads a banner of the given size into adContainer.
     */
    public final void loadBannerAd(AdSize adSize) {
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getResources().getString(R.string.ads_banner));
        this.adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        // Clearing the container first means a repeated call leaves a single banner rather than
        // stacking them.
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        this.adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        this.adView.loadAd(adRequest);
    }

    @SuppressLint({"ShowToast"})
    public final void shareToApp(String packageName, String appName) {
        Uri uri = getVideoUri(this, this.videoFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/mp4");
        boolean installed = false;
        try {
            // Only the NameNotFoundException matters, as it marks the app as not installed.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (installed) {
            // Restricting the intent to the package limits the chooser to that app's activities.
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Share Video"));
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a dialog with the saved path that the user can neither cancel nor dismiss by touching
     * outside; its button is handled by DoneButtonClickListener, which closes it and may show an
     * ad.
     */
    public final void showSaveDialog(Activity activity, String path) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_done);
        ((TextView) dialog.findViewById(R.id.txtWaiting)).setText("Save Video Path : " + path);
        dialog.findViewById(R.id.btnWaiting).setOnClickListener(new DoneButtonClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, VideoAlbumActivity.class);
        // An existing album activity is reused and the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_FROM_VIDEO", true);
        try {
            NavigationUtils.startActivity(this.toolbar, intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.toolbar.getContext(), R.string.str_applicatoin_not_found, Toast.LENGTH_SHORT).show();
        }
        // This screen finishes even when the album activity could not be started.
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The play/pause image skips the switch; shareVideoView and shareView break out of it, so
        // they also toggle, while the share ids return after sharing.
        if (id != R.id.imgPlayPause) {
            switch (id) {
                case R.id.shareAll:
                    // Sharing to any app uses the chooser without a package restriction or an
                    // install check.
                    Uri uri = getVideoUri(this, this.videoFile);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                    return;
                case R.id.shareFb:
                    shareToApp("com.facebook.katana", "Facebook");
                    return;
                case R.id.shareInsta:
                    shareToApp("com.instagram.android", "Instagram");
                    return;
                case R.id.shareVideoView:
                case R.id.shareView:
                    break;
                case R.id.shareWhatsapp:
                    shareToApp("com.whatsapp", "Whatsapp");
                    return;
                default:
                    return;
            }
        }
        // A playing video is paused; otherwise it starts, and completed is cleared so a later
        // posted ProgressUpdater keeps ticking.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            return;
        }
        this.videoView.start();
        this.completed = false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_play);
        // Any exception while showing the dialog or setting up the ad is swallowed, so the rest of
        // onCreate still runs.
        try {
            // The dialog shows the same EXTRA_TEXT path that is later used for playback.
            showSaveDialog(this, getIntent().getStringExtra(Intent.EXTRA_TEXT));
            if (MyApplication.canShowAds(getApplicationContext())) {
                MobileAds.initialize(this, new EmptyAdCallback());
                MobileAds.setRequestConfiguration(new RequestConfiguration(new ArrayList()));
                this.adContainer = findViewById(R.id.ad_view_container);
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // The container is not laid out yet during onCreate, so its width is 0 and the
                // display width is used.
                float width = this.adContainer.getWidth();
                if (width == 0.0f) {
                    width = displayMetrics.widthPixels;
                }
                // The adaptive banner takes its width in dp, which is pixels divided by density;
                // for example, 1080 px at density 2.75 gives 392 dp after truncation.
                loadBannerAd(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density)));
            } else {
                this.adContainer = findViewById(R.id.ad_view_container);
                // With ads off, the container height is set to 0 so it takes no space.
                this.adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception ignored) {

        }
        this.toolbar = findViewById(R.id.mainTool1);
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // On a fresh start the title is "Share Video"; after recreation it is the value that
        // onSaveInstanceState stored under "actionBarTitle".
        if (bundle == null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Share Video");
            }
        } else {
            String title = (String) bundle.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
        this.videoView = findViewById(R.id.shareVideoView);
        this.currentTimeView = findViewById(R.id.tvLeft1);
        this.durationView = findViewById(R.id.tvRight1);
        this.playPauseButton = findViewById(R.id.imgPlayPause);
        this.seekBar = findViewById(R.id.mainSeekbar);
        this.videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // EXTRA_TEXT must be non-null here, because the File constructor throws
        // NullPointerException on a null path.
        this.videoFile = new File(this.videoPath);
        this.videoView.setVideoPath(this.videoPath);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.videoView.setOnPlayPauseListner(this);
        this.videoView.setOnPreparedListener(new PlayerPreparedListener());
        findViewById(R.id.shareView).setOnClickListener(this);
        findViewById(R.id.shareFb).setOnClickListener(this);
        findViewById(R.id.shareWhatsapp).setOnClickListener(this);
        findViewById(R.id.shareInsta).setOnClickListener(this);
        findViewById(R.id.shareAll).setOnClickListener(this);
        // The video view's id is shareVideoView, so tapping the video toggles playback through
        // onClick.
        this.videoView.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnCompletionListener(new PlaybackCompletionListener());
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final void onDestroy() {
        try {
            this.videoView.stopPlayback();
            this.handler.removeCallbacks(this.progressUpdater);
            if (this.adView != null) {
                this.adView.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up button goes back to the album, as Back does.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public final void onPause() {
        try {
            if (this.adView != null) {
                this.adView.pause();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
        this.videoView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (this.adView != null) {
                this.adView.resume();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        String title;
        if (getSupportActionBar() != null) {
            title = (String) getSupportActionBar().getTitle();
        } else {
            title = getString(R.string.app_name);
        }
        bundle.putCharSequence("actionBarTitle", title);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The pending tick is removed before seeking so it cannot move the thumb back to the old
        // position.
        this.handler.removeCallbacks(this.progressUpdater);
        this.currentPositionMs = ((int) ((seekBar.getProgress() / 100.0d) * (this.videoView.getDuration() / 1000))) * 1000;
        // Progress is in milliseconds because the maximum was set to the duration, so it goes to
        // seekTo unchanged.
        this.videoView.seekTo(seekBar.getProgress());
        this.currentTimeView.setText(FileUtils.formatDuration(seekBar.getProgress()));
        if (this.videoView.isPlaying()) {
            try {
                this.handler.removeCallbacks(this.progressUpdater);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The first tick after a seek comes 100 ms later, and after that ProgressUpdater keeps
            // its own 100 ms cadence.
            this.handler.postDelayed(this.progressUpdater, 100);
        }
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
    }

    /**
     * On completion it stops the ticks and shows the full duration in both labels, so the current
     * time reads as the end.
     */
    public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            VideoPlayActivity.this.completed = true;
            VideoPlayActivity.this.handler.removeCallbacks(VideoPlayActivity.this.progressUpdater);
            VideoPlayActivity.this.currentTimeView.setText(FileUtils.formatDuration(mediaPlayer.getDuration()));
            VideoPlayActivity.this.durationView.setText(FileUtils.formatDuration(mediaPlayer.getDuration()));
        }
    }

    /**
     * Once the media is ready, it moves to 100 ms, sizes the seek bar to the duration in
     * milliseconds and fills both time labels.
     */
    public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(100);
            VideoPlayActivity.this.seekBar.setMax(mediaPlayer.getDuration());
            VideoPlayActivity.this.currentTimeView.setText(FileUtils.formatDuration(mediaPlayer.getCurrentPosition()));
            VideoPlayActivity.this.durationView.setText(FileUtils.formatDuration(mediaPlayer.getDuration()));
        }
    }

    // Refreshes the time labels and seek bar every 100 ms until playback completes.
    public final class ProgressUpdater implements Runnable {
        @Override
        @TargetApi(11)
        public final void run() {
            if (!VideoPlayActivity.this.completed) {
                // The position in milliseconds also drives the seek bar, whose maximum is the
                // duration in milliseconds.
                VideoPlayActivity.this.currentPositionMs = VideoPlayActivity.this.videoView.getCurrentPosition();
                VideoPlayActivity.this.elapsedMs = VideoPlayActivity.this.elapsedMs + 100;
                VideoPlayActivity.this.currentTimeView.setText(FileUtils.formatDuration(VideoPlayActivity.this.videoView.getCurrentPosition()));
                VideoPlayActivity.this.durationView.setText(FileUtils.formatDuration(VideoPlayActivity.this.videoView.getDuration()));
                VideoPlayActivity.this.seekBar.setProgress(VideoPlayActivity.this.currentPositionMs);
                // The updater reposts itself on the shared handler, so the loop ends only through
                // completed or a removeCallbacks call.
                VideoPlayActivity.this.handler.postDelayed(this, 100);
            }
        }
    }

    /**
     * When a fade-in starts, it makes the play/pause image visible.
     */
    public final class FadeInAnimationListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            VideoPlayActivity.this.playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the play/pause image visible while a fade-out runs and hides it once the fade-out
     * ends.
     */
    public final class FadeOutAnimationListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            VideoPlayActivity.this.playPauseButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            VideoPlayActivity.this.playPauseButton.setVisibility(View.VISIBLE);
        }
    }
}
