/*
 * Plays a preview video streamed from a URL on a loop, with an optional adaptive banner ad, and
 * offers three actions: share the video, export its theme, and open an info and report dialog.
 * onCreate reads the video and theme data from the MyApplication singleton. It builds the player
 * through initPlayer and then preparePlayback, and wires the buttons. Sharing and exporting each
 * run an AsyncTask that shows the shared full-screen download dialog, which may load a native ad,
 * and copy bytes from the network into a file. The share task then opens a share chooser, and the
 * export task unpacks a zip and opens Maker1. onStop releases the player, and onRestart builds a
 * new one with the same steps as onCreate.
 */
package com.elvatra.magic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.airbnb.lottie.LottieAnimationView;
import com.elvatra.video.MyApplication;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import app.ui.preview.SilentAdCallback;
import app.ui.preview.CancelClickListener;
import app.ui.preview.CopyrightCheckListener;
import app.ui.preview.OthersCheckListener;
import app.ui.preview.SendEmailClickListener;
import app.ui.preview.SexualContentCheckListener;
import app.songedit.NoOpVideoCallbacks;
import handlers.SharedFlags;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import photo.slideshow.video.status.maker.dreamApps.R;

import com.google.android.gms.ads.internal.client.AdRequestParams;
import com.google.android.gms.ads.internal.client.AdRequestConfig;
import com.google.android.gms.ads.internal.client.VideoOptionsData;

import utils.FileUtils;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;

import com.google.android.gms.ads.nativead.NativeAd;

import zip.ZipUtils;

public class Preview extends Activity {

    /**
     * Starting value of sourceUrl until onCreate replaces it with the application's videoUrl.
     */
    public static final String emptyText = "";
    /**
     * Static, so every player and data source of every Preview instance shares one bandwidth
     * estimate. It is passed to both the adaptive track selection and the HTTP data source, so
     * measured download speed feeds track choice.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    public SimpleExoPlayerView playerView;
    /**
     * Assigned on the background thread of ShareVideoTask and read in its onPostExecute. AsyncTask
     * runs onPostExecute after doInBackground returns, so the read sees the new file.
     */
    public File videoFile;
    public Uri videoUri;
    /**
     * Rebuilt by every preparePlayback call. onCreate and onRestart then wrap it in a
     * LoopingMediaSource and prepare the player again with that wrapper.
     */
    public ExtractorMediaSource mediaSource;
    public String sourceUrl = emptyText;
    public SimpleExoPlayer player;
    public MyApplication app;
    public String userAgent;
    /**
     * Views of the info dialog, looked up again each time the info button builds a new dialog.
     */
    public TextView musicNameView, albumView, artistView, creditView, uploadView, descriptionView, doneButton, closeButton;
    public Dialog infoDialog;
    public CheckBox checkBoxOne, checkBoxTwo, checkBoxThree;

    /**
     * Created once in onCreate and shared by both tasks and showDownloadFailed. It is not
     * cancelable, so only code dismisses it, either on completion or on failure.
     */
    public Dialog downloadDialog;
    /**
     * Holds the latest native ad so it can be destroyed when a newer one replaces it or when the
     * activity is destroyed.
     */
    public NativeAd nativeAd;
    public LottieAnimationView loaderAnimation;
    public TextView messageView;
    /**
     * Made visible together with the download dialog and hidden again wherever the dialog is
     * dismissed.
     */
    public RelativeLayout magicView;
    public String defaultCategory = "Other";

    /**
     * Created in initPlayer and passed to the media source as its event handler. initPlayer must
     * therefore run before preparePlayback.
     */
    public Handler handler;
    public DefaultTrackSelector trackSelector;

    public FrameLayout adContainer;
    public com.google.android.gms.ads.AdView bannerAdView;

    /**
     * Builds a timestamped name from "PreviewVideo_" followed by year, short English month, day,
     * hour, minute and second, each separated by underscores, and ending in ".mp4". Two shares in
     * the same second get the same name, and ShareVideoTask deletes the older file before writing.
     */
    public static String buildVideoFileName(Preview preview) {
        return "PreviewVideo_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date())
                + ".mp4";
    }

    /**
     * Returns the last path segment after the final slash. A URL whose path is "/themes/pack.zip"
     * yields "pack.zip". The query is not part of getPath, so it never appears in the name, and a
     * path ending in a slash yields an empty name.
     */
    public static String fileNameFromUrl(URL url) {
        String path = url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // Decrypts a Base64 DES payload; returns the input unchanged on failure.
    public static String decrypt(String s) {
        // DESKeySpec needs at least eight key bytes and uses only the first eight. The cipher name
        // without mode or padding takes the provider's defaults. Malformed Base64 makes
        // Base64.decode throw IllegalArgumentException, which is not among the caught types and
        // reaches the caller.
        try {
            int flag = SharedFlags.flag;
            byte[] keyBytes = "DES_KEY_PLACEHOLDER".getBytes("UTF8");
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            byte[] encrypted = Base64.decode(s, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plain = cipher.doFinal(encrypted);
            // Bytes are turned into text with the platform default charset.
            return new String(plain);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Runs the setup in a fixed order: the ad area, the download dialog, the player, then the
     * three click handlers. The player setup needs MyApplication.instance to be created and its
     * videoUrl filled before this activity starts.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_preview);
        getWindow().setFormat(PixelFormat.UNKNOWN);
        // Any exception in the ad setup is swallowed here, so the dialog and the player below are
        // still created.
        try {
            getPackageName();

            // Hidden at first and shown only while a download or share is in progress.
            magicView = findViewById(R.id.relMagicView);
            magicView.setVisibility(View.GONE);

            if (MyApplication.canShowAds(getApplicationContext())) {
                com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public final void onInitializationComplete() {
                        // Nothing to do once ads are initialized
                    }
                });
                ArrayList<String> list = new ArrayList<>();
                com.google.android.gms.ads.MobileAds.setRequestConfiguration(new com.google.android.gms.ads.RequestConfiguration(list));

                adContainer = findViewById(R.id.ad_view_container);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // Usually zero inside onCreate, because the container has not been measured yet.
                float adWidthPixels = adContainer.getWidth();
                // Falls back to the screen width while the container is not laid out yet
                int adWidth = (int) ((adWidthPixels == 0 ? outMetrics.widthPixels : adWidthPixels) / density);
                // The width reaches the SDK in dp. For example, a 1080 px wide screen at density
                // 2.75 gives 1080 / 2.75 = 392.7, which the int cast truncates to 392.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                setupBannerAd(adSize);

            } else {
                adContainer = findViewById(R.id.ad_view_container);
                // With ads off, a zero height collapses the container so it takes no space.
                adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }

        // Full-screen theme, so the dialog covers the preview while a file downloads.
        downloadDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        downloadDialog.setContentView(R.layout.magic_dia_dwn);
        downloadDialog.setCancelable(false);

        loaderAnimation = downloadDialog.findViewById(R.id.imgloaders);
        loaderAnimation.setAnimation(R.raw.file_web);
        loaderAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loaderAnimation.setVisibility(View.VISIBLE);

        messageView = (TextView) downloadDialog.findViewById(R.id.dwnMsg);

        app = MyApplication.instance;

        sourceUrl = app.videoUrl;
        playerView = (SimpleExoPlayerView) findViewById(R.id.simpleExoPLayer);

        ImageView btnMusicExport = findViewById(R.id.imgMusicExport);
        btnMusicExport.setOnClickListener(new BackButtonListener());
        userAgent = Util.getUserAgent(Preview.this);

        // exo_shutter is the id of the view inside the player layout that covers the video until
        // the first frame renders. It is found by name, and its background becomes the loader
        // drawable.
        final View playerShutter = findViewById(getResources().getIdentifier("exo_shutter", "id", getPackageName()));
        playerShutter.setBackgroundResource(R.drawable.btn_loader);

        // initPlayer creates the handler and the player. setPlayer attaches the view, and
        // preparePlayback then prepares a plain source.
        initPlayer();
        playerView.setPlayer(player);
        preparePlayback();

        player.setPlayWhenReady(true);
        // Wraps the same mediaSource so it repeats without end. The prepare call below replaces
        // the non-looping source that preparePlayback set, so the preview loops.
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        // 0 = fit resize mode
        playerView.setResizeMode(0);
        player.verifyApplicationThread();
        player.prepare(loopingSource);

        findViewById(R.id.txtShareVideo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the application's current videoUrl, read at click time rather than at
                // creation.
                new ShareVideoTask().execute(new String[]{app.videoUrl});
            }
        });

        findViewById(R.id.exportVideo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Builds themeRoot + themeFolder + separator + the zip's file name. For
                    // example, a themeUrl ending in "/pack.zip" with folder "Love" gives root +
                    // "Love/pack". replace removes every ".zip" in the name, not only the ending.
                    // A malformed URL lands in the catch and shows the failure toast.
                    URL url = new URL(app.themeUrl);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(FileUtils.getThemeRoot(Preview.this));
                    stringBuilder.append(app.themeFolder);
                    stringBuilder.append(File.separator);
                    stringBuilder.append(Preview.fileNameFromUrl(url).replace(".zip", ""));
                    // themeDir is set before the existence check, so Maker1 gets it whether the
                    // theme is already unpacked or downloaded first.
                    app.themeDir = stringBuilder.toString();
                    // An already unpacked theme opens the editor directly and skips the download.
                    if (new File(stringBuilder.toString()).exists()) {
                        startActivity(new Intent(Preview.this, Maker1.class));
                        return;
                    }
                    new ExportDownloadTask().execute(new String[]{app.themeUrl});

                } catch (Exception e) {
                    showDownloadFailed();
                }
            }
        });

        ((ImageView) findViewById(R.id.btn_info)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new dialog is built on each press. Concatenating with "" shows a null field as
                // the text "null".
                infoDialog = new Dialog(Preview.this, R.style.AppTheme);
                infoDialog.setContentView(R.layout.dialog_info);
                infoDialog.setCancelable(true);

                musicNameView = (TextView) infoDialog.findViewById(R.id.txtMusicName2);
                albumView = (TextView) infoDialog.findViewById(R.id.txtAlbum2);
                artistView = (TextView) infoDialog.findViewById(R.id.txtArtist2);
                creditView = (TextView) infoDialog.findViewById(R.id.txtCreditTo2);
                uploadView = (TextView) infoDialog.findViewById(R.id.txtUplod2);
                descriptionView = (TextView) infoDialog.findViewById(R.id.txtDescription2);
                doneButton = (TextView) infoDialog.findViewById(R.id.txtDialogDone);
                closeButton = (TextView) infoDialog.findViewById(R.id.txtDialogClose);
                checkBoxOne = (CheckBox) infoDialog.findViewById(R.id.chkBox1);
                checkBoxTwo = (CheckBox) infoDialog.findViewById(R.id.chkBox2);
                checkBoxThree = (CheckBox) infoDialog.findViewById(R.id.chkBox3);

                musicNameView.setText("" + app.musicName);
                albumView.setText("" + app.album);
                artistView.setText("" + app.artist);
                creditView.setText("" + app.creditTo);
                uploadView.setText("" + app.uploadInfo);
                descriptionView.setText("" + app.description);

                // Each listener gets this activity, so it can reach the dialog fields assigned
                // above.
                checkBoxOne.setOnCheckedChangeListener(new CopyrightCheckListener(Preview.this));
                checkBoxTwo.setOnCheckedChangeListener(new SexualContentCheckListener(Preview.this));
                checkBoxThree.setOnCheckedChangeListener(new OthersCheckListener(Preview.this));
                doneButton.setOnClickListener(new SendEmailClickListener(Preview.this));
                closeButton.setOnClickListener(new CancelClickListener(Preview.this));
                infoDialog.show();
            }
        });

    }

    /**
     * Replaces whatever the container held with a new banner. The size is set before loadAd, which
     * the Mobile Ads SDK requires for an AdView.
     */
    public final void setupBannerAd(AdSize adSize) {
        bannerAdView = new com.google.android.gms.ads.AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.ads_banner));
        bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        bannerAdView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest(builder);
        bannerAdView.loadAd(adRequest);
    }

    /**
     * The constructor starts the connection. Scanning starts only once onMediaScannerConnected
     * reports the link, and onScanCompleted disconnects. Callers create it and keep no reference
     * to it.
     */
    public final class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String filePath;
        public final MediaScannerConnection scanner;

        public MediaScanHelper(Context context, File file) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            scanner.scanFile(filePath, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * Raw AsyncTask. execute is called with a String[], which as varargs becomes the params array
     * itself, so the cast in doInBackground holds.
     */
    public final class ExportDownloadTask extends AsyncTask {
        public URL downloadUrl;

        ExportDownloadTask() {
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            try {
                messageView.setText(getResources().getString(R.string.str_dwn_file));

                showDownloadDialog();

                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.stop();
                    player.seekTo(player.getCurrentWindowIndex(), 0);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Streams the archive into downloadDir under its URL file name and returns that path.
            // It returns null on any failure, including a themeSize that does not parse or is
            // zero, since parseLong and the division then throw into the outer catch.
            String[] urls = (String[]) params;
            try {
                downloadUrl = new URL(urls[0]);
                downloadUrl.openConnection().connect();
                InputStream inputStream = new BufferedInputStream(downloadUrl.openStream(), 8192);
                File zipFile = new File(MyApplication.downloadDir + "/" + fileNameFromUrl(downloadUrl));
                // Removes any earlier copy so the new bytes do not mix with an old file.
                if (zipFile.isFile()) {
                    zipFile.delete();
                }
                File unpackedDir = new File(MyApplication.downloadDir + "/" + fileNameFromUrl(downloadUrl).replace(".zip", ""));
                if (unpackedDir.isDirectory()) {
                    // File.delete removes a directory only when it is empty, so an unpacked folder
                    // with files stays.
                    unpackedDir.delete();
                }
                OutputStream fileOutputStream = new FileOutputStream(zipFile);
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = 0;
                    try {
                        read = inputStream.read(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                    if (read == -1) {
                        try {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            inputStream.close();
                            // The path is returned only after end of stream, so a non-null result
                            // means the whole body was written.
                            return zipFile.getPath();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                    total += read;
                    try {
                        // Percent = total * 100 / themeSize. For example, 256000 bytes of a
                        // 1024000-byte theme gives 25. The multiply is done in long before
                        // dividing, so it does not overflow int.
                        publishProgress(new String[]{"" + ((int) ((total * 100) / Long.parseLong(app.themeSize)))});
                        fileOutputStream.write(buffer, 0, read);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object result) {
            String path = (String) result;
            if (path == null) {
                // The download failed: there is no whole archive to unpack, so no editor opens
                showDownloadFailed();
                return;
            }
            try {
                // Rebuilds the downloaded file's path from downloadUrl, which doInBackground set,
                // and the same themeRoot/folder/name directory that the export click checks.
                String localFile = MyApplication.downloadDir + "/" + fileNameFromUrl(downloadUrl);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(FileUtils.getThemeRoot(Preview.this));
                stringBuilder.append(Preview.this.app.themeFolder);
                stringBuilder.append(File.separator);
                stringBuilder.append(fileNameFromUrl(downloadUrl).replace(".zip", ""));
                File outputPath = new File(stringBuilder.toString());
                if (!outputPath.exists()) {
                    outputPath.mkdirs();
                }
                // Appending the separator makes the unpack target end in a slash.
                ZipUtils.unzip(localFile, stringBuilder.append(File.separator).toString());
                // Deletes the archive after unpacking and logs whether the delete succeeded.
                Log.d("DELETED ", " " + new File(localFile).delete());
            } catch (Error e) {
                Log.e("IOEXCEPTION: ", e.toString());
            } finally {
                if (downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                    magicView.setVisibility(View.GONE);
                }
                startActivity(new Intent(Preview.this, Maker1.class));
                // Finishing means going back from Maker1 does not return to this preview.
                finish();
            }
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            try {
                if (progress[0].equals("apply..99")) {
                }
            } catch (Exception e) {
            }
            // Shows text such as "Downloading theme...25%".
            messageView.setText("Downloading theme..." + progress[0] + "%");
        }
    }

    /**
     * Same raw AsyncTask pattern as ExportDownloadTask, but it writes the video file and sends no
     * progress updates.
     */
    public final class ShareVideoTask extends AsyncTask {
        public URL downloadUrl;

        ShareVideoTask() {
        }

        @Override
        public final void onPreExecute() {
            // Same start steps as ExportDownloadTask: show the message and dialog, then stop and
            // rewind the player.
            super.onPreExecute();
            try {
                messageView.setText(getResources().getString(R.string.str_share_preview));

                showDownloadDialog();

                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.stop();
                    player.seekTo(player.getCurrentWindowIndex(), 0);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Makes sure the "StatusMaker13" folder exists under the base directory. It then
            // writes the stream to a new timestamped file in FileUtils.videoDir and returns its
            // path, or null on any exception.
            String[] urls = (String[]) params;
            try {
                downloadUrl = new URL(urls[0]);
                downloadUrl.openConnection().connect();
                InputStream inputStream = new BufferedInputStream(downloadUrl.openStream(), 8192);
                if (!new File(FileUtils.getBaseDir(Preview.this), "StatusMaker13").exists()) {
                    new File(FileUtils.getBaseDir(Preview.this), "StatusMaker13").mkdirs();
                }

                videoFile = new File(FileUtils.videoDir, buildVideoFileName(Preview.this));
                if (videoFile.isFile()) {
                    videoFile.delete();
                }

                OutputStream fileOutputStream = new FileOutputStream(videoFile);
                byte[] buffer = new byte[1024];

                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                        return videoFile.getPath();
                    }

                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object result) {
            String path = (String) result;
            if (path == null) {
                // The download failed, so there is no new video to share
                showDownloadFailed();
                return;
            }

            try {
                new MediaScanHelper(getApplicationContext(), videoFile);

                if (downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                    magicView.setVisibility(View.GONE);
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");

                String authority = getString(R.string.file_provider_authority);
                // The URI comes from the FileProvider with this authority. If the file is outside
                // the provider's configured paths, getUriForFile throws, and the empty catch
                // leaves the user without a chooser.
                Uri contentUri = FileProvider.getUriForFile(Preview.this, authority, videoFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                // Releases the current player and calls onRestart directly, which builds and
                // prepares a fresh looping player.
                player.release();
                onRestart();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Attached to the imgMusicExport image, so tapping it acts like the back key.
     */
    public final class BackButtonListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Needs userAgent, handler and player set beforehand. DefaultDataSourceFactory sends http(s)
     * URIs to the HTTP factory and handles local and asset URIs itself. The source prepared here
     * is plain; the callers replace it with a looping one.
     */
    public final void preparePlayback() {
        videoUri = Uri.parse(sourceUrl);

        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, httpDataSourceFactory);

        mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, new DefaultExtractorsFactory(), handler);

        playerView.setVisibility(View.VISIBLE);
        // 0 = fit resize mode
        playerView.setResizeMode(0);
        player.verifyApplicationThread();
        player.prepare(mediaSource);
    }

    /**
     * Each call makes a new player and handler on the calling thread, here the main thread. The
     * previous player is released in onStop before onRestart calls this again.
     */
    public final void initPlayer() {
        handler = new Handler();

        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector = new DefaultTrackSelector(factory);

        DefaultLoadControl loadControl = new DefaultLoadControl();

        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    }

    @Override
    public final void onPause() {
        // Pauses the banner's refresh while the activity is not in front. onResume restarts it.
        try {
            if (bannerAdView != null) {
                bannerAdView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (bannerAdView != null) {
                bannerAdView.resume();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Frees the native and banner ads. The player itself is released in onStop.
     */
    @Override
    public final void onDestroy() {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            if (bannerAdView != null) {
                bannerAdView.destroy();

            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * onStop released the player, so the same steps as onCreate run again: a new player, a plain
     * prepare, then a looping prepare.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        playerView = (SimpleExoPlayerView) findViewById(R.id.simpleExoPLayer);
        userAgent = Util.getUserAgent(Preview.this);

        View playerShutter = findViewById(getResources().getIdentifier("exo_shutter", "id", getPackageName()));
        playerShutter.setBackgroundResource(R.drawable.btn_loader);

        initPlayer();
        playerView.setPlayer(player);
        preparePlayback();

        player.setPlayWhenReady(true);
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        // 0 = fit resize mode
        playerView.setResizeMode(0);
        player.verifyApplicationThread();
        player.prepare(loopingSource);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The field keeps the released player until onRestart replaces it.
        player.release();
    }

    /** Closes the download loader, if shown, and tells the user the download failed. */
    public final void showDownloadFailed() {
        if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            magicView.setVisibility(View.GONE);
        }
        Toast.makeText(this, "Download failed! Please check your internet connection.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The loader animation loops without end while the dialog is up. Each call, made once per
     * share or export, starts a new native ad load, or collapses the dialog's ad area when ads are
     * off.
     */
    public final void showDownloadDialog() {
        loaderAnimation.playAnimation();
        loaderAnimation.setRepeatCount(Animation.INFINITE);

        downloadDialog.show();
        magicView.setVisibility(View.VISIBLE);

        try {
            RelativeLayout adsLayout = downloadDialog.findViewById(R.id.relAds);
            if (MyApplication.canShowAds(getApplicationContext())) {
                com.google.android.gms.ads.MobileAds.initialize(this, new SilentAdCallback());
                loadNativeAd(downloadDialog);
            } else {
                adsLayout.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads one native ad into the dialog's placeholder. The loaded listener binds each asset to
     * its view. An asset that is null is hidden: INVISIBLE keeps its layout space, and the icon
     * uses GONE to remove it.
     */
    public final void loadNativeAd(final Dialog dialog) {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, getResources().getString(R.string.ads_native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public final void onNativeAdLoaded(NativeAd loadedAd) {
                // If the activity is closing or being recreated, the new ad is destroyed at the
                // end instead of shown. A previous ad is destroyed before it is replaced.
                if (!isDestroyed() && !isFinishing() && !isChangingConfigurations()) {
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = loadedAd;
                    final FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);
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
                    ((TextView) adView.getHeadlineView()).setText(loadedAd.getHeadline());
                    adView.getMediaView().setMediaContent(loadedAd.getMediaContent());
                    if (loadedAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(loadedAd.getBody());
                    }
                    if (loadedAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(loadedAd.getCallToAction());
                    }
                    NativeAd.Image icon = loadedAd.getIcon();
                    if (icon == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (loadedAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(loadedAd.getPrice());
                    }
                    if (loadedAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(loadedAd.getStore());
                    }
                    if (loadedAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(loadedAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (loadedAd.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(loadedAd.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // Registered only after all asset views are filled, so the ad view binds its
                    // filled views.
                    adView.setNativeAd(loadedAd);
                    VideoController videoController = loadedAd.getMediaContent().getVideoController();
                    if (videoController.hasVideoContent()) {
                        videoController.setVideoLifecycleCallbacks(new NoOpVideoCallbacks());
                    }
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    return;
                }
                loadedAd.destroy();
            }
        });
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video creatives start with sound off.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
        try {
            // Options are passed through the builder's delegate. A RemoteException only logs a
            // warning, and the load goes ahead without them.
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsData(videoOptions), false, 0));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to specify native ad options", e);
        }
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                // Shows the error's domain, code and message in a short toast.
                Toast.makeText(Preview.this, "Failed to load native ad: " + String.format("domain: %s, code: %d, message: %s", error.getDomain(), error.getCode(), error.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
        com.google.android.gms.ads.AdLoader loader = builder.build();
        AdRequestParams requestParams = new AdRequestParams();
        requestParams.testDevices.add("");
        // The request is built from the params object and sent through the loader built above.
        loader.loadAd(new AdRequestConfig(requestParams));
    }

}
