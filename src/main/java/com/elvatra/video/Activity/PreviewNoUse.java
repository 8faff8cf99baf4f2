/*
 * Plays a preview of the slideshow whose frames ImageCreatorService writes into app.framePaths,
 * while the user reorders images and picks a theme, a per-image duration or music through lists,
 * bottom sheets and child screens. PlaybackController is the tick: it is posted on handler, each
 * run calls advanceSlideshow, which shows the next built frame through Glide and updates the seek
 * bar and labels, and it re-posts itself until paused. State is shared with other screens through
 * MyApplication (selectedImages, framePaths, minChangedPosition, selectedTheme, selectedMusic,
 * isEditing) and through static flags such as imagesChanged and ImageCreatorService.isFinished.
 * Paths that rebuild frames clear framePaths before starting the service again with the selected
 * theme name.
 */
package com.elvatra.video.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.elvatra.video.MyApplication;
import com.elvatra.video.Service.ImageCreatorService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.gallery.adapter.ChangeListener;
import app.gallery.adapter.OverlayAdapter;
import app.gallery.adapter.SelectedImageAdapter;
import app.songedit.DialogDismissClickListener;
import app.songedit.DirectoryCreateThread;
import model.ImageItem;
import model.RingtoneSettings;
import model.ThemeType;
import photo.slideshow.video.status.maker.dreamApps.R;
import utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Slideshow preview. A handler-driven tick steps through frames in app.framePaths, filled by
 * ImageCreatorService, and keeps the seek bar, time labels and optional music in step. The seek
 * bar has 30 steps per image transition.
 */
public class PreviewNoUse extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static and built in onCreate, but not shown there. In this class it is only checked with
     * isShowing and dismissed, and advanceSlideshow dismisses it and starts the music once the
     * position is past 0.
     */
    public static ProgressDialog loadingDialog;
    /**
     * Created on the thread that builds the activity, which is the main thread, so
     * PlaybackController ticks and their UI updates run there.
     */
    public final Handler handler = new Handler();
    /**
     * Reorders rows of effectRecycler: onMove only reports that the move is allowed, and the
     * actual swap happens in onMoved.
     */
    public final ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
        // Drag in every direction, no swipe.
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Drag end rebinds the rows, so their index labels follow the new order.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                selectedAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPosition, RecyclerView.ViewHolder target, int toPosition, int x, int y) {
            // Swaps the two items in the adapter's list. minChangedPosition keeps the lowest index
            // touched since it was last reset to Integer.MAX_VALUE: dragging row 5 onto row 3
            // lowers it to 3, and a later drag between rows 7 and 8 leaves it at 3.
            selectedAdapter.swapItems(source.getAdapterPosition(), target.getAdapterPosition());
            app.minChangedPosition = Math.min(app.minChangedPosition, Math.min(fromPosition, toPosition));
        }
    };
    public RecyclerView effectRecycler;
    public RecyclerView frameRecycler;
    public BottomSheetBehavior<View> bottomSheet;
    public RecyclerView animationRecycler;
    public RecyclerView timeRecycler;
    public SelectedImageAdapter selectedAdapter;
    public ThemeAdapter themeAdapter;
    public ArrayList<ThemeType> themes;
    public OverlayAdapter frameAdapter;
    public LayoutInflater inflater;

    public ImageView mainFrame;
    public ArrayList<ImageItem> selectedItems;
    public ImageView previewImage;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public LinearLayout previewButtons;
    public View playPauseView;
    /**
     * Index of the next frame to draw and the seek bar step. advanceSlideshow draws
     * framePaths[currentPosition] and then increments it, and onProgressChanged overwrites it with
     * every progress value.
     */
    public int currentPosition = 0;
    public MediaPlayer mediaPlayer;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. While it is set, onProgressChanged
     * clamps and renders, and advanceSlideshow leaves the progress alone.
     */
    public boolean isSeeking = false;
    public MyApplication app;
    /**
     * Pixel size that each frame bitmap is scaled to in PreviewFrameTarget; both values are
     * computed at the end of onCreate.
     */
    public int previewWidth;
    public int previewHeight;
    public RequestManager glideManager;
    public final PlaybackController playbackController = new PlaybackController();
    public ProgressDialog applyDialog;

    /**
     * Seconds each image stays on screen. onCreate replaces it with app.secondsPerImage, and it
     * sets the tick delay, both time labels and the music seek position.
     */
    public float secondsPerImage = 2.0f;

    /**
     * Index into themes that ApplyThemeTask applies. themes itself is filled by the ThemeAdapter
     * constructor, so the adapter must exist before the task runs.
     */
    public int selectedThemeIndex;

    /**
     * Copy of the image list taken just before ImageSelectionActivity opens, compared with
     * app.selectedImages in onActivityResult for request 102.
     */
    public final ArrayList<ImageItem> savedImages = new ArrayList<>();
    /**
     * Per-image durations in seconds listed by DurationAdapter; the row equal to secondsPerImage
     * is shown checked.
     */
    public final Float[] speedOptions = new Float[]{1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each time the screen is created, frames are rebuilt from nothing: the path list is
        // emptied and imagesChanged cleared before the service is started with the current theme
        // name.
        app = MyApplication.instance;
        app.framePaths.clear();
        MyApplication.imagesChanged = false;

        Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
        serviceIntent.putExtra("selected_theme", app.getSelectedThemeName());
        startService(serviceIntent);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Clearing this here means the check further down takes the extraction branch, so the
        // theme's own music is copied out rather than a previously picked song being reused.
        app.customAudioSelected = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = (Toolbar) findViewById(R.id.mainTool1);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // A fresh start shows the preview title; a recreated activity shows the title that
        // onSaveInstanceState stored under actionBarTitle.
        if (savedInstanceState == null) {
            CharSequence title = getResources().getString(R.string.str_preview_videos);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } else {
            String title = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }

        previewImage = (ImageView) findViewById(R.id.preImgView1);

        seekBar = (SeekBar) findViewById(R.id.seekBarPreview);
        totalTimeText = (TextView) findViewById(R.id.txtRight2);
        currentTimeText = (TextView) findViewById(R.id.txtLeft2);
        previewButtons = (LinearLayout) findViewById(R.id.linPreviewBtn2);
        playPauseView = findViewById(R.id.imgPlayPause);
        mainFrame = (ImageView) findViewById(R.id.imgMainFrame);

        effectRecycler = (RecyclerView) findViewById(R.id.recycleEffects);
        animationRecycler = (RecyclerView) findViewById(R.id.recycleAnimation);
        frameRecycler = (RecyclerView) findViewById(R.id.recycleFrame);
        timeRecycler = (RecyclerView) findViewById(R.id.recycle_time);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        secondsPerImage = app.secondsPerImage;

        inflater = LayoutInflater.from(this);
        glideManager = Glide.with(this);
        app = MyApplication.instance;

        // selectedItems is the same list object as app.selectedImages, so changes other screens
        // make to it show up here. It must hold at least one image, because the first one is
        // loaded below.
        selectedItems = app.selectedImages;
        // One seek bar step per frame, 30 per transition between consecutive images: 5 images give
        // (5 - 1) * 30 = 120 steps, and a single image gives a max of 0.
        seekBar.setMax((selectedItems.size() - 1) * 30);

        // Length counts transitions, not images: 5 images at 2.0 s give 8 s, shown as 00:08.
        int totalSeconds = (int) ((selectedItems.size() - 1) * secondsPerImage);
        totalTimeText.setText(String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60));


        // animationRecycler lists themes, effectRecycler lists the selected images with drag
        // reordering, timeRecycler lists the duration choices and frameRecycler lists the
        // overlays. Each is a single horizontal row except the vertical duration list.
        themeAdapter = new ThemeAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);

        animationRecycler.setLayoutManager(gridLayoutManager);
        animationRecycler.setItemAnimator(new DefaultItemAnimator());
        animationRecycler.setAdapter(themeAdapter);

        selectedAdapter = new SelectedImageAdapter(this);
        effectRecycler.setLayoutManager(layoutManager);
        effectRecycler.setItemAnimator(new DefaultItemAnimator());
        effectRecycler.setAdapter(selectedAdapter);

        new ItemTouchHelper(dragCallback).attachToRecyclerView(effectRecycler);


        timeRecycler.setHasFixedSize(true);
        timeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        timeRecycler.setAdapter(new DurationAdapter());


        frameAdapter = new OverlayAdapter(this);
        GridLayoutManager frameLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        frameRecycler.setLayoutManager(frameLayoutManager);
        frameRecycler.setItemAnimator(new DefaultItemAnimator());
        frameRecycler.setAdapter(frameAdapter);


        // The first selected image fills the preview until built frames start arriving.
        glideManager.load(selectedItems.get(0).imagePath).into(previewImage);


        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.lin_time));
        PreviewNoUseSheetCallback sheetCallback = new PreviewNoUseSheetCallback(this);
        Log.w("BottomSheetBehavior",
                "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
        // Replaces every registered bottom sheet callback with this one
        ArrayList callbacks = bottomSheet.callbacks;
        callbacks.clear();
        callbacks.add(sheetCallback);

        if (app.customAudioSelected) {
            playbackController.resumePlayback();
        } else {
            new AudioExtractThread().start();
        }
        // Starts the tick loop right away in both branches. When music is extracted,
        // AudioExtractThread later posts ReloadPreviewRunnable, which prepares the music and
        // resumes again. resumePlayback removes any pending tick first, so repeated calls still
        // leave exactly one tick queued.
        playbackController.resumePlayback();

        findViewById(R.id.ibPhotos).setOnClickListener(this);
        findViewById(R.id.viewPreview).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.ibMusic).setOnClickListener(this);
        findViewById(R.id.ibTime).setOnClickListener(this);
        findViewById(R.id.imgBack1).setOnClickListener(this);
        findViewById(R.id.ibEdit).setOnClickListener(this);

        // Lets adapter changes to the image list resize the seek bar.
        this.selectedAdapter.listener = new TimelineRefreshListener();

        // Divides a pixel dimension by density, which gives its dp number, and that number is then
        // subtracted as pixels: 360 px at density 2.0 gives 180.
        int leftRightMargin = (int) (getResources().getDimension(R.dimen._180sdp) / getResources().getDisplayMetrics().density);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On a 1080 px wide screen with that margin of 180, the preview is 900 px wide.
        previewWidth = (metrics.widthPixels) - leftRightMargin;

        View timelineContainer = findViewById(R.id.linSeekbar);
        timelineContainer.getLayoutParams().width = previewWidth;

        RelativeLayout previewContainer = (RelativeLayout) findViewById(R.id.relPreview2);
        // Height follows a 480:720 ratio, so a width of 900 px gives 900 * 720 / 480 = 1350 px.
        previewHeight = previewWidth * 720 / 480;
        previewContainer.getLayoutParams().height = previewHeight;
        previewContainer.getLayoutParams().width = previewWidth;

        try {
            // The bottom sheet starts hidden, and the loading dialog is only configured here, not
            // shown.
            if (bottomSheet != null) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            loadingDialog = new ProgressDialog(PreviewNoUse.this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
            loadingDialog.setMessage("Please wait...Theme changing");
            loadingDialog.setIndeterminate(false);
            loadingDialog.setCancelable(false);
        } catch (Exception ignored) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_item, menu);
        menu.removeItem(R.id.menu_clear);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_done) {

            // Frames are still being built while ImageCreatorService appears among the running
            // services; the scan stops at the first match.
            Iterator<ActivityManager.RunningServiceInfo> it = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE).iterator();
            boolean creatorRunning = false;
            while (it.hasNext()) {
                if (ImageCreatorService.class.getName().equals(it.next().service.getClassName())) {
                    creatorRunning = true;
                    break;
                }
            }
            // Export is refused while the service runs, and a dismissable dialog asks the user to
            // wait.
            if (creatorRunning) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.mydia);

                TextView tv = dialog.findViewById(R.id.text_dialog);
                tv.setText("Please wait, Until Video Preview Loading Completely.");

                Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                dialogButton.setOnClickListener(new DialogDismissClickListener(dialog));

                dialog.show();
            } else if (!loadingDialog.isShowing()) {
                try {
                    if (playbackController != null)
                        playbackController.pausePlayback();
                    if (mediaPlayer != null)
                        mediaPlayer.pause();
                    startActivity(new Intent(this, VideoScreenShowDwn.class));
                    finish();
                } catch (Exception e) {

                }

            } else {
                Toast.makeText(getApplicationContext(), "Please wait while loading...", Toast.LENGTH_LONG).show();
            }

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded sheet. With the buttons visible it asks for
        // confirmation through ConfirmExitListener; otherwise it only restores the buttons and
        // ends edit mode.
        if (this.bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            this.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            return;
        }
        if (this.previewButtons.getVisibility() == View.VISIBLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppStyle10);
            builder.setMessage("Are you sure want to back ?");
            builder.setNegativeButton("NO", new NoOpClickListener());
            ConfirmExitListener exitListener = new ConfirmExitListener();
            builder.setPositiveButton("YES", exitListener);
            builder.create().show();
        } else {
            this.previewButtons.setVisibility(View.VISIBLE);
            app.isEditing = false;
        }

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // The music player goes with the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticks and music while the screen is hidden. Nothing in this class resumes them
        // when the screen returns; a tap on the preview does.
        playbackController.pausePlayback();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        CharSequence title;
        if (getSupportActionBar() != null) {
            title = getSupportActionBar().getTitle();
        } else {
            title = getString(R.string.app_name);
        }
        // Read back in onCreate when the activity is recreated.
        bundle.putCharSequence("actionBarTitle", title);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the image editor as request 103 after pausing; isEditing stays true until
            // onActivityResult.
            case R.id.ibEdit:
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                app.isEditing = true;
                playbackController.pausePlayback();
                startActivityForResult(new Intent(this, ImageEditActivity.class).putExtra("extra_from_preview", true), 103);
                break;
            // Opens the song editor and expands the bottom sheet behind it. onActivityResult hides
            // the sheet again for both OK and non-OK results.
            case R.id.ibMusic:
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                startActivityForResult(new Intent(this, SongEditActivity.class), SongEditActivity.REQUEST_ID);
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            // Snapshots the current list into savedImages, so that request 102 can tell afterwards
            // whether images were removed or reordered.
            case R.id.ibPhotos:
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                MyApplication.imagesChanged = true;
                app.isEditing = true;
                savedImages.clear();
                savedImages.addAll(selectedItems);
                Intent intent = new Intent(this, ImageSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("extra_from_preview", true);
                startActivityForResult(intent, 102);
                break;
            case R.id.ibTime:
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.imgBack1:
                onBackPressed();
                break;
            // Tapping the preview toggles between pausing and resuming the tick loop.
            case R.id.viewPreview:
                if (playbackController.isPaused) {
                    playbackController.resumePlayback();

                } else {
                    playbackController.pausePlayback();
                }
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        int seconds;
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning screen ends edit mode, whatever its result.
        app.isEditing = false;
        if (resultCode != RESULT_OK) {
            try {
                this.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            } catch (Exception ignored) {

            }

        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SongEditActivity.REQUEST_ID:
                    // A picked song replaces the theme music: the player is rebuilt from
                    // app.selectedMusic and playback resumes from frame 0.
                    app.customAudioSelected = true;
                    currentPosition = 0;
                    try {
                        prepareMusic();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        this.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                        playbackController.resumePlayback();
                    } catch (Exception ignored) {
                    }
                    break;
                case 102:
                    // A rebuild is forced when images were removed or when any index now holds a
                    // different path. Saved [a, b, c] against [a, c] forces by size. Saved [a, b]
                    // against [a, b, c] compares only indexes 0 and 1, finds them equal and does
                    // not force, so appending images alone is not forced.
                    boolean forced = false;
                    if (savedImages.size() > app.selectedImages.size()) {
                        forced = true;
                        MyApplication.imagesChanged = true;
                    } else {
                        for (int index = 0; index < savedImages.size(); index++) {
                            if (!savedImages.get(index).imagePath.equals(app.selectedImages.get(index).imagePath)) {
                                forced = true;
                                MyApplication.imagesChanged = true;
                                break;
                            }
                        }
                    }

                    // A forced rebuild stops the service and resets playback to frame 0. A second
                    // later, RestartCreatorServiceRunnable clears the frames and starts the
                    // service afresh.
                    if (forced) {
                        stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                        try {
                            playbackController.restartPlayback();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        seekBar.postDelayed(new RestartCreatorServiceRunnable(), 1000);
                        seconds = (int) ((selectedItems.size() - 1) * secondsPerImage);
                        selectedItems = app.selectedImages;
                        seekBar.setMax((app.selectedImages.size() - 1) * 30);
                        totalTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                        return;
                    }
                    // Without a forced rebuild, frames are regenerated only if the service has
                    // already finished; a running service is left alone.
                    if (ImageCreatorService.isFinished) {
                        MyApplication.imagesChanged = false;
                        app.framePaths.clear();
                        app.minChangedPosition = Integer.MAX_VALUE;

                        Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                        serviceIntent.putExtra("selected_theme", app.getSelectedThemeName());
                        startService(serviceIntent);
                        currentPosition = 0;
                        seekBar.setProgress(0);
                    }
                    seconds = (int) ((selectedItems.size() - 1) * secondsPerImage);
                    selectedItems = app.selectedImages;
                    seekBar.setMax((app.selectedImages.size() - 1) * 30);
                    totalTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                    return;
                // Returning from the image editor always resets playback. It restarts the service
                // when the service has finished or when MyApplication.isFramesReady reports false,
                // and then moves the timeline back to 0.
                case 103:
                    try {
                        playbackController.restartPlayback();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (ImageCreatorService.isFinished || !MyApplication.isFramesReady(app)) {
                        MyApplication.imagesChanged = false;
                        app.framePaths.clear();
                        app.minChangedPosition = Integer.MAX_VALUE;

                        Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                        serviceIntent.putExtra("selected_theme", app.getSelectedThemeName());
                        startService(serviceIntent);
                    }
                    currentPosition = 0;
                    seekBar.setProgress(0);
                    selectedItems = app.selectedImages;
                    seconds = (int) ((selectedItems.size() - 1) * secondsPerImage);
                    seekBar.setMax((app.selectedImages.size() - 1) * 30);
                    totalTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                    return;
            }
        }
    }

    /**
     * Does nothing without app.selectedMusic, keeping any current player. Otherwise the old player
     * is reset and released before a looping one is created from the song path. The new player is
     * not started here; resumePlayback or the first tick past the loading dialog starts it.
     */
    public final void prepareMusic() throws IOException {
        RingtoneSettings selectedSong = app.selectedMusic;
        if (selectedSong != null) {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, Uri.parse(selectedSong.path));
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * Every progress change, whether from the user or from setProgress, becomes the current
     * position.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        currentPosition = progress;
        // While dragging, the thumb cannot pass secondaryProgress, the count of frames already in
        // framePaths. The frame is drawn at once and the music seeks to the same moment.
        if (isSeeking) {
            int secondaryProgress = seekBar.getSecondaryProgress();
            if (progress > secondaryProgress) {
                progress = secondaryProgress;
            }
            seekBar.setProgress(progress);
            advanceSlideshow();
            if (mediaPlayer != null) {
                try {
                    // The music offset is steps / 30 * secondsPerImage seconds, wrapped by the
                    // track length: step 45 at 2.0 s is 3000 ms, which on a 2000 ms track becomes
                    // 1000 ms.
                    mediaPlayer.seekTo(((int) ((currentPosition / 30f) * secondsPerImage * 1000f)) % mediaPlayer.getDuration());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
    }

    /**
     * One tick: draws the frame at currentPosition if it is built, advances the position and
     * refreshes the seek bar and labels.
     */
    public final synchronized void advanceSlideshow() {
        try {
            // At the end, the position returns to 0 and restartPlayback pauses, so run() does not
            // re-post and the preview stays stopped until it is resumed.
            if (currentPosition >= seekBar.getMax()) {
                currentPosition = 0;
                playbackController.restartPlayback();
                return;
            }
            // Music waits for drawn frames: once the position is past 0, a showing loading dialog
            // is dismissed and the player started.
            if (currentPosition > 0 && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                if (mediaPlayer != null && (!mediaPlayer.isPlaying())) {
                    mediaPlayer.start();
                }
            }

            seekBar.setSecondaryProgress(app.framePaths.size());


            // When the position has caught up with the built frames, nothing is drawn and the
            // position does not move, so playback stalls until the service adds more. With 40
            // frames built and progress at 40, each tick just repeats.
            if (seekBar.getProgress() < seekBar.getSecondaryProgress()) {

                // framePaths is non-empty here, because a progress of at least 0 is below its
                // size, so the modulo cannot divide by zero.
                currentPosition %= app.framePaths.size();
                // A new time-based signature on each request makes each load a separate cache key
                // for the same path, and the bitmap goes to a new PreviewFrameTarget.
                RequestBuilder<Bitmap> frameRequest = glideManager.asBitmap()
                        .load(app.framePaths.get(currentPosition))
                        .signature(new com.bumptech.glide.signature.ObjectKey(System.currentTimeMillis()))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
                frameRequest.into(new PreviewFrameTarget());
                currentPosition++;

                if (!isSeeking) {
                    seekBar.setProgress(currentPosition);
                }
                // Elapsed time comes from the step count: step 45 at 2.0 s per image is 3 s, shown
                // as 00:03.
                int seconds = (int) ((currentPosition / 30f) * secondsPerImage);
                int minutes = seconds / 60;
                int secs = seconds % 60;

                currentTimeText.setText(String.format("%02d:%02d", minutes, secs));
                int totalSeconds = (int) ((selectedItems.size() - 1) * secondsPerImage);
                totalTimeText.setText(String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60));

            }
        } catch (Exception e) {
            // Any failure skips this tick and rebuilds the Glide manager for the next one.
            glideManager = Glide.with(this);
        }
    }

    /**
     * Theme picker rows. The constructor fills the activity's themes field with every ThemeType,
     * and a row's checkbox is set when its theme is app.selectedTheme.
     */
    public final class ThemeAdapter extends RecyclerView.Adapter {
        public final PreviewNoUse preview = PreviewNoUse.this;
        private final LayoutInflater inflater;

        public ThemeAdapter(PreviewNoUse previewActivity) {
            themes = new ArrayList<>(Arrays.asList(ThemeType.values()));
            inflater = LayoutInflater.from(previewActivity);
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ThemeViewHolder(inflater.inflate(R.layout.movie_theme_animation_items, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
            ThemeType theme = themes.get(position);
            Glide.with(getApplicationContext()).load(theme.getThumbnailRes()).into(themeViewHolder.thumbnail);
            themeViewHolder.nameText.setText(theme.displayName);

            boolean isSelected = theme == app.selectedTheme;
            themeViewHolder.checkBox.setChecked(isSelected);

            // Row taps go to NoUseItemClickListener with this adapter and the row position.
            themeViewHolder.overlayView.setOnClickListener(new NoUseItemClickListener(this, position));
        }


        public final class ThemeViewHolder extends RecyclerView.ViewHolder {
            public final CheckBox checkBox;
            public final ImageView thumbnail;
            public final TextView nameText;
            public final View overlayView;
            public final View rootView;

            public ThemeViewHolder(View view) {
                super(view);
                checkBox = view.findViewById(R.id.chk2);
                thumbnail = view.findViewById(R.id.imgThumb1);
                nameText = view.findViewById(R.id.tvThemeName);
                overlayView = view.findViewById(R.id.myView3);
                rootView = view;
            }
        }
    }

    /**
     * Switches the theme. onPreExecute runs on the UI thread: it cancels the pending tick, resets
     * playback to frame 0 and shows applyDialog. doInBackground applies the theme and restarts
     * frame building, and onPostExecute dismisses the dialog and refreshes the checkmarks.
     */
    public final class ApplyThemeTask extends AsyncTask<Void, Void, Void> {

        @Override // android.os.AsyncTask
        public Void doInBackground(Void... params) {

            // The old theme name goes to DirectoryCreateThread. Then selectedTheme is replaced by
            // themes[selectedThemeIndex] and saved under current_theme in the theme preferences.
            String previousTheme = app.selectedTheme.toString();
            new DirectoryCreateThread(PreviewNoUse.this, previousTheme).start();
            PreviewNoUse.this.app.framePaths.clear();
            PreviewNoUse.this.app.selectedTheme = themes.get(selectedThemeIndex);

            String newTheme = PreviewNoUse.this.app.selectedTheme.toString();
            SharedPreferences.Editor editor = PreviewNoUse.this.app.getSharedPreferences("theme", MODE_PRIVATE).edit();
            editor.putString("current_theme", newTheme);
            editor.apply();

            try {
                MyApplication.imagesChanged = false;
                PreviewNoUse.this.app.framePaths.clear();

                // Frames of the old theme are dropped: Glide's disk cache is cleared on its own
                // thread, and every file in the frames directory is deleted.
                new CacheClearThread().start();
                for (File file : FileUtils.getFramesDirectory(PreviewNoUse.this).listFiles()) {
                    FileUtils.deleteFile(file);
                }

                Glide.with(getApplicationContext());
                Glide.with(getApplicationContext());


                // A picked song survives the theme change, and only its player is rebuilt.
                // Otherwise the new theme's music is extracted, and the extraction posts the same
                // reload when done.
                if (PreviewNoUse.this.app.customAudioSelected) {
                    PreviewNoUse.this.runOnUiThread(PreviewNoUse.this.new ReloadPreviewRunnable());
                } else {
                    new AudioExtractThread().start();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The service starts even if the cleanup above failed.
            Intent intent = new Intent(PreviewNoUse.this.app, ImageCreatorService.class);
            intent.putExtra("selected_theme", PreviewNoUse.this.app.getSelectedThemeName());
            PreviewNoUse.this.app.startService(intent);
            return null;
        }

        @SuppressLint("ShowToast")
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (applyDialog != null) {
                applyDialog.dismiss();
            }
            themeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            handler.removeCallbacks(playbackController);
            try {
                playbackController.restartPlayback();
            } catch (IOException e) {
                e.printStackTrace();
            }
            applyDialog = new ProgressDialog(PreviewNoUse.this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
            applyDialog.setMessage("Please wait...Theme changing");
            applyDialog.setCanceledOnTouchOutside(false);
            applyDialog.show();
        }

    }

    /**
     * Wraps the CheckedTextView with id android.R.id.text1 inside duration_list_item.
     */
    public final class DurationViewHolder extends RecyclerView.ViewHolder {

        public final CheckedTextView optionText;

        @SuppressLint({"ResourceType"})
        public DurationViewHolder(View view) {
            super(view);
            this.optionText = (CheckedTextView) view.findViewById(android.R.id.text1);
        }
    }

    /**
     * Lists speedOptions; each row's click goes to SpeedOptionClickListener with that row's
     * seconds value.
     */
    public final class DurationAdapter extends RecyclerView.Adapter {
        public final PreviewNoUse preview = PreviewNoUse.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new DurationViewHolder(inflater.inflate(R.layout.duration_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            float speed = speedOptions[position];
            // Shows one decimal, so 2.5 gives 2.5 Second.
            String label = String.format("%.1f Second", speed);
            DurationViewHolder durationViewHolder = (DurationViewHolder) holder;
            durationViewHolder.optionText.setText(label);
            // Exact float compare. It matches only when secondsPerImage equals one of speedOptions.
            durationViewHolder.optionText.setChecked(speed == secondsPerImage);
            durationViewHolder.optionText.setOnClickListener(new SpeedOptionClickListener(this, speed));
        }

        @Override
        public int getItemCount() {
            return speedOptions.length;
        }
    }

    /**
     * Copies the theme's music, or default1 when musicRes is 0, from raw resources to temp.mp3 in
     * the temp audio directory. Any older copy is deleted first, and the new path is handed to
     * app.setMusic.
     */
    public final class AudioExtractThread extends Thread {

        @Override
        public void run() {
            ThemeType theme = app.selectedTheme;
            try {
                FileUtils.getTempAudioDir(PreviewNoUse.this).mkdirs();
                File file = new File(FileUtils.getTempAudioDir(PreviewNoUse.this), "temp.mp3");
                if (file.exists()) {
                    FileUtils.deleteFile(file);
                }
                InputStream inputStream = getResources().openRawResource(theme.musicRes != 0 ? theme.musicRes : R.raw.default1);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 at the end of the stream, which ends the copy.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(file.getAbsolutePath());
                player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
                player.prepare();
                RingtoneSettings settings = new RingtoneSettings();
                settings.path = file.getAbsolutePath();
                player.setOnPreparedListener(new OnPreparedDurationListener(settings));
                app.setMusic(settings);
            } catch (Exception ignored) {
            }
            // Runs even when extraction fails, because exceptions are swallowed above, so the
            // preview resumes either way.
            PreviewNoUse.this.runOnUiThread(PreviewNoUse.this.new ReloadPreviewRunnable());
        }
    }

    /**
     * Receives each tick's frame and stretches it, without filtering, to the preview's pixel size
     * before showing it.
     */
    public final class PreviewFrameTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            Bitmap previewBmp = Bitmap.createScaledBitmap(resource, previewWidth, previewHeight, false);
            previewImage.setImageBitmap(previewBmp);
        }

        @Override
        public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
            // Each tick loads into a new target, so there is nothing to release here.
        }
    }

    /**
     * Only the seek bar max follows the new count. The total time label is refreshed by a later
     * tick that draws a frame.
     */
    public final class TimelineRefreshListener implements ChangeListener<Object> {

        @Override // app.gallery.adapter.ChangeListener
        public void onChanged() {
            seekBar.setMax((selectedItems.size() - 1) * 30);
        }
    }

    /**
     * Used for NO: the click does nothing more, and the dialog closes.
     */
    public final class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {

        }
    }

    public final class ConfirmExitListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Before leaving, this resets the selection and flags, cancels the frames notification
            // and dismisses the shared loading dialog.
            MyApplication.exitRequested = true;
            ImageSelectionActivity.clearSelection();
            MyApplication.imagesChanged = true;
            ((NotificationManager) PreviewNoUse.this.getSystemService(NOTIFICATION_SERVICE)).cancel(ImageCreatorService.NOTIFICATION_ID);
            if (PreviewNoUse.loadingDialog.isShowing()) {
                PreviewNoUse.loadingDialog.dismiss();
            }

            // As with ibPhotos, the list is snapshotted and ImageSelectionActivity is opened with
            // request 102, then this screen finishes.
            MyApplication.imagesChanged = true;
            app.isEditing = true;
            savedImages.clear();
            savedImages.addAll(selectedItems);
            Intent intent = new Intent(PreviewNoUse.this, ImageSelectionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("extra_from_preview", true);
            startActivityForResult(intent, 102);
            finish();

        }

    }

    /**
     * Glide's disk cache must be cleared off the main thread. Started with start(), this run is
     * always on its own thread, and the check only rejects a direct run() call from the main
     * thread.
     */
    public final class CacheClearThread extends Thread {
        @Override
        public void run() {
            Glide glide = Glide.get(PreviewNoUse.this);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                glide.clearDiskCache();
            } else {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
        }
    }

    /**
     * Posted to the UI thread after the music changes. It rebuilds the player from
     * app.selectedMusic, then resumes the tick and the music.
     */
    public final class ReloadPreviewRunnable implements Runnable {

        @Override
        public void run() {
            try {
                PreviewNoUse.this.prepareMusic();
            } catch (IOException e) {
                e.printStackTrace();
            }
            playbackController.resumePlayback();
        }
    }

    /**
     * Posted one second after stopService in request 102. It clears the frame list and resets
     * minChangedPosition before starting the service again.
     */
    public final class RestartCreatorServiceRunnable implements Runnable {
        @Override
        public void run() {
            MyApplication.imagesChanged = false;
            app.framePaths.clear();
            app.minChangedPosition = Integer.MAX_VALUE;

            Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
            serviceIntent.putExtra("selected_theme", app.getSelectedThemeName());
            startService(serviceIntent);
        }
    }

    /**
     * The Runnable is the tick itself: run draws a frame and re-posts while isPaused is false, so
     * pausing simply stops the chain.
     */
    public final class PlaybackController implements Runnable {
        public boolean isPaused = false;

        public final void pausePlayback() {
            // pausePlayback leaves an already posted tick queued. That tick draws one more frame
            // and then, seeing isPaused, does not re-post.
            isPaused = true;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // The play icon fades in and stays visible, because fill-after keeps the last alpha.
            Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.setFillAfter(true);
            playPauseView.startAnimation(fadeInAnimation);
            fadeInAnimation.setAnimationListener(new FadeInListener());
        }

        public final void resumePlayback() {
            isPaused = false;
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            // Tick delay is secondsPerImage * 1000 / 30 ms, so 30 steps take one image's time. For
            // example, 2.0 s gives 67 ms per step.
            handler.removeCallbacks(this);
            handler.postDelayed(this, Math.round(secondsPerImage * 1000 / 30));
            final Animation fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setDuration(500);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setAnimationListener(new FadeOutListener());
            playPauseView.startAnimation(fadeOutAnimation);
            // Hidden buttons mean an edit was under way. The buttons come back, edit mode ends
            // and, if the service has finished, it is started again.
            if (previewButtons.getVisibility() != View.VISIBLE) {
                previewButtons.setVisibility(View.VISIBLE);
                app.isEditing = false;

                if (ImageCreatorService.isFinished) {
                    Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                    serviceIntent.putExtra("selected_theme", app.getSelectedThemeName());
                    startService(serviceIntent);
                }

            }
            // Resuming also closes an expanded bottom sheet.
            if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }

        /**
         * Pauses, returns to frame 0 and stops the music, then prepareMusic replaces the stopped
         * player with a fresh one when app.selectedMusic is set. It does not resume, so callers
         * that want playback call resumePlayback afterwards.
         */
        public final void restartPlayback() throws IOException {
            pausePlayback();
            currentPosition = 0;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            prepareMusic();
            seekBar.setProgress(currentPosition);
        }

        @Override
        public void run() {
            advanceSlideshow();
            if (!isPaused) {
                // Same delay as resumePlayback: at 1.5 s per image, 1500 / 30 = 50 ms per step.
                handler.postDelayed(playbackController, Math.round(secondsPerImage * 1000 / 30));
            }
        }

        /**
         * Keeps the icon visible while it fades out and hides it when the fade ends.
         */
        public final class FadeOutListener implements Animation.AnimationListener {
            @Override
            public void onAnimationEnd(Animation animation) {
                playPauseView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Makes the icon visible as it fades in; with fill-after it stays shown.
         */
        public final class FadeInListener implements Animation.AnimationListener {
            @Override
            public void onAnimationStart(Animation animation) {
                playPauseView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
    }
}
