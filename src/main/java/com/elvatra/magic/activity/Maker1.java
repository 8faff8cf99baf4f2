/*
 * Drives a theme-based slideshow maker: the user fills a fixed number of photo slots, watches the
 * theme's sample video loop, may swap in a custom audio track, and then exports an MP4 built by
 * FFmpeg from the theme's JSON config. onCreate wires the player, buttons and saving dialog,
 * copies a bundled default audio, and starts LoadDataTask, which reads system_log.json from
 * app.themeDir into config and sizes the slot lists to app.imageCount. onActivityResult handles
 * three flows: an audio pick builds a repeated concat list and runs FFmpeg to produce audio.mp3,
 * an image pick forwards to cropping, and a crop result writes the cropped file into slot
 * selectedIndex. Export needs every slot filled and config loaded, and it assembles the command in
 * a fixed order from the config arrays.
 */
package com.elvatra.magic.activity;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;
import com.elvatra.magic.crop.ActCropPhoto;
import com.elvatra.video.Activity.SongEditActivity;
import com.elvatra.video.MyApplication;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

import app.ui.preview.InterstitialLoadCallback;
import app.ui.preview.IgnoringAdCallback;
import app.songedit.NoOpVideoCallbacks;

import photo.album.adapters.SelectedImageAdapter;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import model.RingtoneSettings;

import utils.FileTextReader;
import utils.FileUtils;
import utils.PathUtils;
import utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import photo.slideshow.video.status.maker.dreamApps.R;

import com.google.android.gms.ads.internal.client.VideoOptionsData;
import com.google.android.gms.ads.internal.client.AdRequestConfig;
import com.google.android.gms.ads.internal.client.AdRequestParams;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shared state runs through public fields: the three path lists must stay the same length, and
 * selectedIndex, being static, is the slot that the next crop result overwrites.
 */
public class Maker1 extends Activity {

    // MediaPlayer
    public Handler handler;
    /**
     * Built by prepareMediaSource; onCreate and onRestart then wrap this same instance in a
     * LoopingMediaSource.
     */
    public ExtractorMediaSource mediaSource;
    public DefaultTrackSelector trackSelector;
    public Uri videoUri;
    public SimpleExoPlayer player;
    public SimpleExoPlayerView playerView;
    /**
     * One static meter feeds both adaptive track selection and the data source factories, so
     * bandwidth estimates carry across player instances.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Must be set before prepareMediaSource, because the HTTP data source factory is built from
     * it.
     */
    public String userAgent;
    /**
     * Backing list handed to the adapter in onPostExecute, holding one "" per slot.
     */
    public ArrayList<String> photoList = new ArrayList<>();
    /**
     * Slot paths checked by export, where "" marks an empty slot; the crop result writes here and
     * then gives this list to the adapter.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Paths fed to FFmpeg: entry i of the config "images" array uses imagePaths.get(i), so that
     * array must not be longer than this list.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * onCreate points audioFile at temp.mp3 copied from a raw resource; after an audio pick it
     * ends as audio.mp3, which export adds as an extra input when customAudioSelected is set.
     */
    public File audioFile, audioListFile;
    public Dialog loadingDialog;
    public TextView percentageText, totalImagesText;
    /**
     * The "" default is replaced by app.videoUrl in onCreate before prepareMediaSource parses it.
     */
    public String outputPath, sourceUrl = "";
    public static LottieAnimationView savingAnimation;
    public RelativeLayout magicView;
    public RecyclerView photoRecycler;
    public SelectedImageAdapter photoAdapter;
    /**
     * Keeps the index of the first empty slot seen during an export click; it is only assigned
     * while null, so later clicks keep the first value.
     */
    public Integer firstEmptyIndex;
    public MyApplication app;
    private static final int PICK_AUDIO_REQUEST = 101, CROP_RESULT = 100, IMAGE_REQUEST = 102;
    /**
     * Static slot index used by the crop result; it must lie within 0 to size minus 1 of both
     * lists, or remove throws.
     */
    public static int selectedIndex;
    /**
     * Parsed on the background thread; it stays null if the theme file can't be read, and export
     * then falls into its failure toast.
     */
    public JSONObject config;
    /**
     * Defaults to 17 and is overwritten by element 1 of the config "d" array. The audio loop uses
     * it in milliseconds (17 gives 17000) and FFmpeg.executeAsync in microseconds (17 gives
     * 17,000,000).
     */
    public int durationSeconds = 17;
    public static InterstitialAd interstitialAd;
    public NativeAd nativeAd;

    /**
     * Maps brace tokens in config strings to FFmpeg option and filter names, so "{system}" becomes
     * "-filter_complex" and "[0]{scancode}=t=in" becomes "[0]fade=t=in". No replacement yields
     * another brace token, so the order of the chain does not change the result. Export applies it
     * only to the a, b, c and d arrays, never to the image or initial-input prefix and postfix
     * tokens.
     */
    public static String expandPlaceholders(String str) {
        return str.replace("{system}", "-filter_complex")
                .replace("{syscon}", "concat")
                .replace("{sarlog}", "setsar")
                .replace("{logdash}", "overlay")
                .replace("{pythono}", "overlay")
                .replace("{dashcode}", "-map")
                .replace("{alphaversion}", "zoompan")
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{scancode}", "fade")
                .replace("{pythonf}", "fade")
                .replace("{pythonz}", "zoom")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{systembeta}", "alphamerge");
    }

    /**
     * Creates a fresh handler and player each time it runs; onCreate and onRestart both call it,
     * and onStop releases the previous player.
     */
    public final void initPlayer() {
        handler = new Handler();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    }

    /**
     * Needs handler, player, playerView and userAgent already set. DefaultDataSourceFactory wraps
     * the HTTP factory, so sourceUrl can be a local or asset URI as well as an http one. It
     * prepares the player with the single-play source; both callers then prepare it again with a
     * looping wrapper around the same mediaSource.
     */
    public final void prepareMediaSource() {
        videoUri = Uri.parse(sourceUrl);
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, httpDataSourceFactory);

        // This is the MediaSource representing the media to be played.
        mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, new DefaultExtractorsFactory(), handler);
        playerView.setVisibility(View.VISIBLE);
        // Resize mode 0 is the fit mode, which keeps the video's aspect ratio inside the view.
        playerView.setResizeMode(0);
        // Checks that the player is used on the thread it was created on.
        player.verifyApplicationThread();
        player.prepare(mediaSource);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The player is released here and rebuilt only in onRestart, so no code may touch it
        // between these two callbacks.
        player.release();
    }

    /**
     * Loads one native ad for the unit id in resources and shows it in the fl_adplaceholder frame
     * of the given dialog; export calls it with loadingDialog, whose layout has to contain that
     * frame.
     */
    public final void loadNativeAd(final Dialog moreAppDialog) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ads_native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // A callback that arrives while the activity is going away destroys the new ad at
                // once, so it is never attached to a dead window.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // Any earlier ad is destroyed before replacement; onDestroy destroys the one that
                // remains.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = (FrameLayout) moreAppDialog.findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent, and each asset view is registered before setNativeAd so
                // the SDK knows which views belong to which asset.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());

                // Each optional asset hides its view when null; most use INVISIBLE to keep layout
                // space, while the icon uses GONE and gives its space up.
                if (unifiedNativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                }
                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }
                NativeAd.Image icon = unifiedNativeAd.getIcon();
                if (icon == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }
                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called only after every asset view has been filled, so the ad is bound to its
                // finished views.
                adView.setNativeAd(unifiedNativeAd);
                VideoController vc = unifiedNativeAd.getMediaContent().getVideoController();
                // Lifecycle callbacks are attached only when the media content has video.
                if (vc.hasVideoContent()) {
                    vc.setVideoLifecycleCallbacks(new NoOpVideoCallbacks());
                }
                // Clearing the frame first leaves at most one ad view in it, even after repeated
                // loads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start muted; the options parcel carries these video options to the loader's
        // delegate.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
        try {
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsData(videoOptions), false, 0));
        } catch (RemoteException re) {
            // A RemoteException is only logged, and loading goes on without the custom options.
            AdsLog.warn("Failed to specify native ad options", re);
        }
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // The failure toast shows the error's domain, code and message, for example
                // "domain: X, code: 3, message: ...".
                String error = String.format("domain: %s, code: %d, message: %s", adError.getDomain(),
                        adError.getCode(), adError.getMessage());
                Toast.makeText(Maker1.this, StringUtils.concat("Failed to load native ad: ", error), Toast.LENGTH_SHORT).show();
            }
        });
        AdLoader adLoader = builder.build();
        AdRequestParams requestParams = new AdRequestParams();
        // Adds an entry to the request's test device list before loading.
        requestParams.testDevices.add("YOUR_TEST_DEVICE_ID");
        AdRequestConfig configuration = new AdRequestConfig(requestParams);
        adLoader.loadAd(configuration);
    }

    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        if (resCode == RESULT_CANCELED) {
            return;
        }
        if (resCode == RESULT_OK) {
            if (reqCode == PICK_AUDIO_REQUEST) {
                // This flag makes export add audio.mp3 as an extra input and rewrite entries of
                // the "c" array.
                app.customAudioSelected = true;
                int repeats = 0;

                RingtoneSettings music = app.selectedMusic;
                audioFile = new File(music.path);
                audioListFile = new File(FileUtils.getListDir(this), "audio.txt");

                // The second assignment wins, so audioFile ends as audio.mp3 in the audio
                // directory, the FFmpeg output below.
                audioFile = new File(FileUtils.getAudioDir(this), "audio.mp3");
                if (audioFile.exists()) {
                    audioFile.delete();
                }
                // The list writer appends, so the old list must go or earlier entries would remain
                // in the concat input.
                if (audioListFile.exists()) {
                    audioListFile.delete();
                }
                // Repeat the track in the concat list until it covers the video length.
                while (true) {

                    // Uses the concat demuxer's list syntax, one file per line.
                    String entry = String.format("file '%s'", app.selectedMusic.path);

                    if (!FileUtils.getListDir(this).exists()) {
                        FileUtils.getListDir(this).mkdirs();
                    }

                    File file = new File(FileUtils.getListDir(this), "audio.txt");
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    BufferedWriter writer = null;

                    try {
                        // Append mode adds one line per pass, and the writer is closed each pass
                        // so the line reaches the file before FFmpeg reads it.
                        writer = new BufferedWriter(new FileWriter(file, true));
                        writer.append(entry);
                        writer.newLine();
                        writer.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.e("audio 1", new StringBuilder(String.valueOf(repeats)).append(" is D  ").append(durationSeconds * 1000.0f).append("___").append(app.selectedMusic.durationMs * (long) repeats).toString());
                    if (durationSeconds * 1000.0f <= app.selectedMusic.durationMs * (long) repeats)
                        break;
                    repeats++;
                }

                try {
                    try {
                        // Runs the FFmpeg binary as a separate process. "-safe 0" lets the list
                        // hold absolute paths, and "-c copy" joins the repeated track without
                        // re-encoding.
                        final Process process = Runtime.getRuntime().exec(new String[]{FileUtils.getFfmpegPath(this),
                                "-f", "concat", "-safe", "0", "-i", audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", audioFile.getAbsolutePath()});
                        final BufferedReader br = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        String line;
                        // Reading stderr to its end stops the process from stalling on a full pipe
                        // and makes this method wait until FFmpeg closes the stream, so audio.mp3
                        // is finished before the user can export.
                        while ((line = br.readLine()) != null) {

                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                        Log.e("audio 2", "io", e);
                    }
                } catch (Throwable th) {
                    // Anything other than an IOException is passed on unchanged.
                    throw th;
                }
            } else if (reqCode == IMAGE_REQUEST) {
                // The picker returns the image as a string extra "imgUrl"; the parsed Uri goes to
                // the crop activity as "mUrl", and its result comes back under CROP_RESULT.
                Uri uri = Uri.parse(data.getStringExtra("imgUrl"));
                if (uri != null) {
                    // Makes sure the christFesto1 folder exists under the app cache before
                    // cropping starts.
                    StringBuilder cachePath = PathUtils.newBuilder(getCacheDir().getAbsolutePath())
                            .append(File.separator).append("christFesto1");
                    File cacheDir = new File(cachePath.toString());
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    cacheDir.getAbsolutePath();
                    Intent cropIntent = new Intent(this, ActCropPhoto.class);
                    cropIntent.putExtra("mUrl", uri);
                    startActivityForResult(cropIntent, CROP_RESULT);
                } else {
                    Toast.makeText(this, "can not retrieve selected image", Toast.LENGTH_LONG).show();
                }
            } else if (reqCode == CROP_RESULT) {
                // The crop activity returns the output location as "cropUrl"; its path is
                // broadcast to the media scanner so the file shows in galleries.
                Uri destinationUri = Uri.parse(data.getStringExtra("cropUrl"));
                if (destinationUri != null) {
                    final String selectedFilePath = destinationUri.getPath();
                    File file = new File(selectedFilePath);
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scanIntent.setData(Uri.fromFile(file));
                    sendBroadcast(scanIntent);

                    // Remove followed by add at the same index replaces one slot and keeps both
                    // lists the same length. The adapter is then pointed at selectedPaths and
                    // refreshed.
                    imagePaths.remove(selectedIndex);
                    imagePaths.add(selectedIndex, selectedFilePath);
                    selectedPaths.remove(selectedIndex);
                    selectedPaths.add(selectedIndex, selectedFilePath);
                    photoAdapter.imagePaths = selectedPaths;
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_create);

        CardView cardViewMagic = (CardView) findViewById(R.id.cardViewMagic);
        totalImagesText = (TextView) findViewById(R.id.totalImages);

        magicView = (RelativeLayout) findViewById(R.id.relMagicView);
        magicView.setVisibility(View.GONE);

        app = MyApplication.instance;
        app.customAudioSelected = false;
        sourceUrl = app.videoUrl;

        // MediaPlayer
        playerView = (SimpleExoPlayerView) findViewById(R.id.simpleExoPLayer);
        userAgent = Util.getUserAgent(this);
        // The shutter view sits inside the ExoPlayer layout, so it is found by resource name; the
        // loader drawable shows until the first frame covers it.
        findViewById(getResources().getIdentifier("exo_shutter", "id", getPackageName())).
                setBackgroundResource(R.drawable.btn_loader);
        initPlayer();
        playerView.setPlayer(player);
        prepareMediaSource();
        player.setPlayWhenReady(true);
        // The second prepare swaps the single-play source for a looping one around the same media,
        // so the preview repeats.
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setBackgroundColor(Color.TRANSPARENT);
        playerView.setResizeMode(0);
        player.verifyApplicationThread();
        player.prepare(loopingSource);
        playerView.setBackgroundColor(Color.TRANSPARENT);

        findViewById(R.id.imgMusicExport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Export first scans every slot; any slot still holding the "" placeholder from
        // onPostExecute blocks rendering with a toast.
        findViewById(R.id.exportVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean allPhotoSelected = true;
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (selectedPaths.get(i) == "") {
                        if (firstEmptyIndex == null)
                            firstEmptyIndex = i;
                        allPhotoSelected = false;
                    }
                }
                if (allPhotoSelected) {
                    FileUtils.createDirectory(FileUtils.videoDirPath);
                    // The output name uses English month abbreviations, for example
                    // MagicVideo_<year>_<Mon>_<day>_<hh>_<mm>_<ss>.mp4.
                    outputPath = new File(FileUtils.videoDir, "MagicVideo_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();
                    // The preview pauses and the full-screen saving dialog, with the animation
                    // looping without end, covers the screen until the export callback takes over.
                    player.setPlayWhenReady(false);
                    savingAnimation.playAnimation();
                    savingAnimation.setRepeatCount(LottieDrawable.INFINITE);
                    loadingDialog.show();
                    magicView.setVisibility(View.VISIBLE);
                    try {
                        // Ads load only when MyApplication allows them, and any exception is
                        // swallowed so export continues without ads.
                        if (MyApplication.canShowAds(getApplicationContext())) {
                            //Admob
                            MobileAds.initialize(Maker1.this, new IgnoringAdCallback());
                            AdRequest.Builder requestBuilder = new AdRequest.Builder();
                            AdRequest adRequest = new AdRequest(requestBuilder);
                            InterstitialAd.load(Maker1.this, getResources().getString(R.string.ads_interstial), adRequest, new InterstitialLoadCallback());
                            loadNativeAd(loadingDialog);
                        }
                    } catch (Exception e) {
                    }
                    // The command is built in a fixed order: photo inputs, theme inputs, the
                    // optional custom audio, then the a, b, c and d tokens, and last "-flags
                    // +global_header" and the output path.
                    ArrayList<String> args = new ArrayList<>();
                    try {
                        // Each image entry puts its prefix tokens, then the photo at the same
                        // index, then its postfix tokens; with prefix ["-i"] and an empty postfix,
                        // the photo path comes right after "-i".
                        JSONArray images = config.getJSONArray("images");
                        for (int i = 0; i < images.length(); i++) {
                            JSONObject imagesObj = images.getJSONObject(i);

                            JSONArray prefixArray = imagesObj.getJSONArray("prefix");
                            if (prefixArray.length() > 0){
                                for (int j = 0; j < prefixArray.length(); j++)
                                args.add(prefixArray.getString(j));
                            }

                            args.add(imagePaths.get(i));

                            JSONArray postfixArray = imagesObj.getJSONArray("postfix");
                            if (postfixArray.length() > 0) {
                                for (int j = 0; j < postfixArray.length(); j++)
                                    args.add(postfixArray.getString(j));
                            }
                        }


                        JSONArray initialInputs = config.getJSONArray("initial_inputs");
                        for (int i = 0; i < initialInputs.length(); i++) {
                            JSONObject initialInputsObj = initialInputs.getJSONObject(i);
                            JSONArray prefixArray1 = initialInputsObj.getJSONArray("prefix");
                            if (prefixArray1.length() > 0) {
                                for (int j = 0; j < prefixArray1.length(); j++)
                                    args.add(prefixArray1.getString(j));
                            }
                            // Theme inputs are files named by the config and resolved against
                            // app.themeDir.
                            args.add(app.themeDir + File.separator + initialInputsObj.getString("name"));
                            JSONArray postfixArray = initialInputsObj.getJSONArray("postfix");
                            if (postfixArray.length() > 0) {
                                for (int j = 0; j < postfixArray.length(); j++)
                                    args.add(postfixArray.getString(j));
                            }
                        }


                        // Custom audio is added after all theme inputs, so if each entry adds one
                        // input, five photos and two theme inputs make it input index 7.
                        if (app.customAudioSelected) {
                            args.add("-i");
                            args.add(audioFile.getAbsolutePath());
                        }

                        JSONArray aArray = config.getJSONArray("a");
                        if (aArray.length() > 0 ) {
                            for (int i = 0; i < aArray.length(); i++) {
                                args.add(expandPlaceholders(aArray.getString(i)));
                            }
                        }

                        JSONArray bArray = config.getJSONArray("b");
                        if (bArray.length() > 0 ) {
                            for (int i = 0; i < bArray.length(); i++) {
                                args.add(expandPlaceholders(bArray.getString(i)));
                            }
                        }

                        // Index 4 is always skipped: after index 3 is added, i++ jumps over it.
                        // With custom audio every entry has c[3] replaced by c[4], so index 3
                        // itself becomes c[4]. For six entries the emitted indices are 0, 1, 2, 3
                        // and 5, and custom audio needs at least five entries or the JSONException
                        // lands in the catch below.
                        JSONArray cArray = config.getJSONArray("c");
                        {
                            if (cArray.length() > 0) {
                                for (int i = 0; i < cArray.length(); i++) {
                                    String entry;
                                    if (app.customAudioSelected) {
                                        entry = cArray.getString(i).replace(cArray.getString(3), cArray.getString(4));
                                        args.add(expandPlaceholders(entry));
                                        if (i != 3)
                                            continue;
                                    } else {
                                        args.add(expandPlaceholders(cArray.getString(i)));
                                        if (i != 3)
                                            continue;
                                    }
                                    // The entry after index 3 is skipped.
                                    i++;
                                }
                            }
                        }

                        // Each d token is added in turn; durationSeconds is re-read from d[1] on
                        // every pass, and a d[1] that does not parse as an integer throws into the
                        // catch below.
                        JSONArray dArray = config.getJSONArray("d");
                        if (dArray.length() > 0){
                            for (int i = 0; i < dArray.length(); i++) {
                                args.add(expandPlaceholders(dArray.getString(i)));
                                durationSeconds = Integer.valueOf(expandPlaceholders(dArray.getString(1)));
                            }
                        }

                        args.add("-flags");
                        args.add("+global_header");
                        args.add(outputPath);
                        // Tokens are joined with ", ", turned into spaces, "; " is closed up to
                        // ";", and the text is split on single spaces. So ["-i","a.jpg"] becomes
                        // "-i a.jpg" and then two arguments again, while any token that holds a
                        // space, a file path included, becomes several arguments.
                        String[] argArray = args.toArray(new String[0]);
                        String commandJoined = TextUtils.join(", ", argArray);
                        commandJoined = commandJoined.replace(", ", " ");
                        commandJoined = commandJoined.replace("; " , ";");

                        // The duration goes in microseconds, so 17 seconds is 17,000,000, and
                        // ExportCallback gets this activity to report on the render.
                        FFmpeg.executeAsync(commandJoined.split(" "), durationSeconds * 1000 * 1000, new ExportCallback(Maker1.this));
                    } catch (Throwable th) {
                        // Any failure while building, including a null config, closes the dialog,
                        // hides the overlay and tells the user the theme could not be rendered.
                        loadingDialog.dismiss();
                        magicView.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Video could not be made from this theme!", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please select all image first!", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.imgMaic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song editor's result comes back as PICK_AUDIO_REQUEST and starts the audio
                // concat flow.
                startActivityForResult(new Intent(Maker1.this, SongEditActivity.class), PICK_AUDIO_REQUEST);
            }
        });

        // Copies the bundled default1 audio to temp.mp3 in 1 KB chunks and registers it as the
        // app's music, so a track path exists before the user picks one. The copy stops when read
        // returns -1 at end of stream; any failure is ignored, and the app music is then left
        // unset.
        try {
            FileUtils.getTempAudioDir(this).mkdirs();
            audioFile = new File(FileUtils.getTempAudioDir(this), "temp.mp3");
            if (audioFile.exists()) {
                FileUtils.deleteFile(audioFile);
            }
            InputStream is = getResources().openRawResource(R.raw.default1);
            FileOutputStream fos = new FileOutputStream(audioFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = is.read(buffer);
                if (read <= 0) {
                    break;
                }
                fos.write(buffer, 0, read);
            }
            is.close();
            fos.close();
            RingtoneSettings ringtoneSettings = new RingtoneSettings();
            ringtoneSettings.path = audioFile.getAbsolutePath();
            app.setMusic(ringtoneSettings);
        } catch (Exception e) {
        }

        // A full-screen dialog that can't be cancelled, so the user can't dismiss it while a
        // render runs.
        loadingDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        loadingDialog.setContentView(R.layout.magic_dia_create);
        loadingDialog.setCancelable(false);
        percentageText = (TextView) loadingDialog.findViewById(R.id.dwnPercentage);
        percentageText.setText("0%");
        savingAnimation = (LottieAnimationView) loadingDialog.findViewById(R.id.lottieAnim1);
        savingAnimation.setAnimation(R.raw.file_saving);
        savingAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        savingAnimation.setVisibility(View.VISIBLE);

        new LoadDataTask().execute();
    }


    @Override
    public final void onRestart() {
        super.onRestart();
        // MediaPlayer
        playerView = (SimpleExoPlayerView) findViewById(R.id.simpleExoPLayer);
        userAgent = Util.getUserAgent(this);
        findViewById(getResources().getIdentifier("exo_shutter", "id", getPackageName())).
                setBackgroundResource(R.drawable.btn_loader);
        initPlayer();
        playerView.setPlayer(player);
        prepareMediaSource();
        player.setPlayWhenReady(true);
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.verifyApplicationThread();
        player.prepare(loopingSource);
    }

    /**
     * Scans one file: the connection opens in the constructor, the scan starts once it is
     * connected, and it disconnects when the scan completes.
     */
    public final class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {

        public final MediaScannerConnection scannerConnection;
        public final String filePath;

        public MediaScanHelper(Context context, File file) {
            filePath = file.getAbsolutePath();
            scannerConnection = new MediaScannerConnection(context, this);
            scannerConnection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            scannerConnection.scanFile(filePath, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            scannerConnection.disconnect();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception ignored) {
        }

        super.onDestroy();

    }

    /**
     * The theme file is read off the UI thread, and onPostExecute then builds the slot lists and
     * the recycler on the UI thread.
     */
    public final class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... arg) {
            try {
                // A read or parse failure is swallowed, leaving config null; the next block then
                // throws, is caught, and durationSeconds stays 17.
                String content = FileTextReader.read(app.themeDir + "/system_log.json");
                config = new JSONObject(content);
                System.out.println("jsonObject" + config);
            } catch (Throwable th) {
            }
            try {
                JSONArray dArray = config.getJSONArray("d");
                if (dArray.length() > 0) {
                    durationSeconds = Integer.valueOf(expandPlaceholders(dArray.getString(1)));
                }
            } catch (Exception e) {
            }
            // One "" placeholder per required image; imagePaths sets how many slots every other
            // list gets.
            for (int i = 0; i < app.imageCount; i++) {
                imagePaths.add("");
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            // photoList and selectedPaths are sized to match imagePaths, so all three share the
            // slot indices that selectedIndex points into.
            for (int i = 0; i < imagePaths.size(); i++) {
                photoList.add("");
            }

            photoRecycler = (RecyclerView) findViewById(R.id.recyclePhotos);
            LinearLayoutManager layoutManager = new LinearLayoutManager(Maker1.this, LinearLayoutManager.HORIZONTAL, false);
            photoRecycler.setLayoutManager(layoutManager);
            photoAdapter = new SelectedImageAdapter(Maker1.this, photoList);
            photoRecycler.setAdapter(photoAdapter);
            // With app.imageCount 5 the label reads "This requires 5 images".
            totalImagesText.setText("This requires " + photoList.size() + " images");

            for (int i = 0; i < imagePaths.size(); i++) {
                selectedPaths.add("");
            }
        }

    }
}
