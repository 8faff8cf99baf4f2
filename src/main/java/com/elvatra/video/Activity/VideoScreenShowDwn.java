/*
 * Saving screen that starts the video export as soon as it is created. onCreate computes the video
 * length from seconds per image and image count and writes video.txt from the frame paths. It
 * writes audio.txt with the music track repeated enough times to cover that length, then starts an
 * FFmpeg stream-copy join into audio.mp3. AudioRenderCallback takes over when that join succeeds.
 * Meanwhile the screen loops a saving animation, shows a native ad when ads are allowed, and
 * blocks the back button with a wait message. MediaScanHelper is used by the video callback to
 * register the finished file.
 */
package com.elvatra.video.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;
import com.elvatra.video.MyApplication;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

import app.songedit.NoOpVideoCallbacks;
import app.songedit.VideoAdLoadCallback;

import utils.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import photo.slideshow.video.status.maker.dreamApps.R;

public class VideoScreenShowDwn extends Activity {

    public MyApplication app;
    public static com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Progress label that both FFmpeg callbacks write to.
     */
    public TextView txtPercentage;
    /**
     * Joined music output (audio.mp3) that the video command reads.
     */
    public File audioFile;
    public File audioListFile;
    /**
     * Length of the video in seconds; it sets the FFmpeg -t limit and, times 1000000, the duration
     * passed to executeAsync.
     */
    public float videoTotalDuration;
    /**
     * The ad currently shown, kept so it can be destroyed when a newer ad replaces it or the
     * activity is destroyed.
     */
    public NativeAd nativeAd;
    public LottieAnimationView lottieAnimationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared app state is taken before super.onCreate, so it is already set for everything
        // below.
        app = MyApplication.instance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_multi_dwn);
        try {
            // Ad setup is wrapped in a try, so a failure there does not stop the export from
            // starting.
            if (MyApplication.canShowAds(getApplicationContext())) {
                com.google.android.gms.ads.MobileAds.initialize(this, new InterstitialInitListener());
                com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources().getString(R.string.ads_interstial), new com.google.android.gms.ads.AdRequest(builder), new VideoAdLoadCallback());
            }
        } catch (Exception ignored) {
        }

        Toolbar toolbar = findViewById(R.id.mainTool1);
        toolbar.setTitle("Saving...Video");

        lottieAnimationView = findViewById(R.id.download_loader_view);
        lottieAnimationView.setAnimation(R.raw.file_saving);
        lottieAnimationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
        // The saving animation loops until the activity finishes.
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);

        try {
            if (MyApplication.canShowAds(getApplicationContext()))
            {
                com.google.android.gms.ads.MobileAds.initialize(this, new NativeAdInitListener());
                loadNativeAd();
            }
        } catch (Exception ignored) {
        }

        // The output video directory is created before any FFmpeg run needs it.
        FileUtils.createDirectory(FileUtils.videoDirPath);
        txtPercentage = findViewById(R.id.txtPercentage);
        // Each image shows for secondsPerImage, less one second overall: 3 s per image with 5
        // images gives 14 s.
        videoTotalDuration = (app.secondsPerImage * app.selectedImages.size()) - 1.0f;
        File outputListFile = new File(FileUtils.getListDir(this), "video.txt");
        // The old list is deleted first because appendToListFile only appends, so lines from an
        // earlier save would otherwise remain.
        if (outputListFile.exists()) {
            outputListFile.delete();
        }
        for (int i = 0; i < app.framePaths.size(); i++)
            appendToListFile(String.format("file '%s'", app.framePaths.get(i)));
        audioListFile = new File(FileUtils.getListDir(this), "audio.txt");
        audioFile = new File(FileUtils.getAudioDir(this), "audio.mp3");
        // Old audio output and list are removed so the join starts from an empty audio.txt.
        audioFile.delete();
        audioListFile.delete();

        // Repeat the music track until it covers the whole video
        int n = 0;
        // The loop writes one line per pass, then tests n before raising it. With 14 s (14000 ms)
        // of video and a 6000 ms track, the tests at n=0, 1 and 2 fail and n=3 (18000 ms) passes,
        // so 4 lines are written. The n <= 101 limit caps the list at 102 lines, which also ends
        // the loop when the track duration is 0.
        do {
            // A quote in the path is closed, escaped and reopened, as the concat list's quoting needs.
            final String line = String.format("file '%s'", app.selectedMusic.path.replace("'", "'\\''"));
            if (!FileUtils.getListDir(this).exists()) {
                FileUtils.getListDir(this).mkdirs();
            }
            final File listFile = new File(FileUtils.getListDir(this), "audio.txt");
            if (!listFile.exists()) {
                try {
                    listFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // FileWriter is opened in append mode, so each pass adds one line to audio.txt.
                BufferedWriter buf = new BufferedWriter(new FileWriter(listFile, true));
                buf.append(line);
                buf.newLine();
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } while (!((videoTotalDuration * 1000.0f) <= (app.selectedMusic.durationMs * n++)) && n <= 101);

        // The listed files are concatenated with stream copy into audio.mp3; only when this
        // succeeds does AudioRenderCallback start the video encode.
        FFmpeg.executeAsync(new String[]{"-f", "concat", "-safe", "0",
                        "-i", audioListFile.getAbsolutePath(),
                        "-c", "copy",
                        "-preset", "ultrafast",
                        "-ac", "2", audioFile.getAbsolutePath()},
                (long) (videoTotalDuration * 1000000),
                new AudioRenderCallback(this));
    }

    /**
     * Appends one line to video.txt, creating the list directory and the file when missing; IO
     * errors are printed and the line is dropped.
     */
    public void appendToListFile(String line) {
        if (!FileUtils.getListDir(this).exists()) {
            FileUtils.getListDir(this).mkdirs();
        }
        File outputListFile = new File(FileUtils.getListDir(this), "video.txt");
        Log.d("FFMPEG", "File append " + line);
        if (!outputListFile.exists()) {
            try {
                outputListFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(outputListFile, true));
            buf.append(line);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name carries the time down to the second, with an English locale so month abbreviations
     * do not depend on the device language. Two saves started in the same second get the same
     * name.
     */
    public static String generateVideoFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH);
        return "VideoEffect_" + dateFormat.format(new Date()) + ".mp4";
    }

    public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * Registers a file with the media scanner. The constructor connects, the scan starts only in
     * onMediaScannerConnected, and the connection closes when the scan completes.
     */
    public final class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
        final MediaScannerConnection scanConnection;

        final String filePath;

        public MediaScanHelper(Context context, File file) {

            this.filePath = file.getAbsolutePath();

            this.scanConnection = new MediaScannerConnection(context, this);
            this.scanConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {

            // A null MIME type is passed, so the type is left for the scanner to work out.
            this.scanConnection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {

            this.scanConnection.disconnect();
        }
    }


    /**
     * Back is replaced by a message dialog and super is not called, so the activity stays open
     * while saving; the dialog's OK button does nothing beyond closing it.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoScreenShowDwn.this, R.style.AppStyle10);
        builder.setMessage("Please wait until video save ?");
        builder.setNegativeButton("OK", new ExitDialogClickListener());
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        // The held ad is released before the activity goes away.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds and sends a native ad request. When an ad arrives it is bound into ad_unified_275 and
     * placed in fl_adplaceholder, with the video ad set to start muted.
     */
    public void loadNativeAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, getResources().getString(R.string.ads_native));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // An ad that arrives after the activity has started closing is destroyed right
                // away and never shown.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }

                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);

                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                adView.getMediaView().setMediaContent(ad.getMediaContent());

                // A missing body, action, price, store, rating or advertiser is made INVISIBLE so
                // the layout keeps its space, but a missing icon is set to GONE.
                if (ad.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                }

                if (ad.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                }
                if (ad.getIcon() == null)
                    adView.getIconView().setVisibility(View.GONE);
                else {
                    ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (ad.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(ad.getPrice());
                }
                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(ad.getStore());
                }
                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (ad.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // setNativeAd runs after every asset view is filled, so the ad is registered with
                // its views already populated.
                adView.setNativeAd(ad);

                com.google.android.gms.ads.VideoController videoController = ad.getMediaContent().getVideoController();

                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new NoOpVideoCallbacks());
                }

                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        com.google.android.gms.ads.VideoOptions.Builder videoOptionsBuilder = new com.google.android.gms.ads.VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        com.google.android.gms.ads.VideoOptions videoOptions = new com.google.android.gms.ads.VideoOptions(videoOptionsBuilder);
        // If the options cannot be set, the failure is only logged and the request still goes out.
        try {
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new com.google.android.gms.ads.internal.client.VideoOptionsData(videoOptions), false, 0));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to specify native ad options", e);
        }

        // Load failures go to NativeAdFailureListener; the placeholder stays as it is.
        builder.withAdListener(new NativeAdFailureListener());
        com.google.android.gms.ads.AdLoader adLoader = builder.build();

        com.google.android.gms.ads.internal.client.AdRequestParams requestParams = new com.google.android.gms.ads.internal.client.AdRequestParams();
        requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new com.google.android.gms.ads.internal.client.AdRequestConfig(requestParams));
    }
}
