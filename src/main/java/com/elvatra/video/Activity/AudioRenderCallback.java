/*
 * Handles the last two stages of saving a slideshow video. It receives the result of the FFmpeg
 * run that VideoScreenShowDwn starts to join the music track. On success it waits for
 * ImageCreatorService to report that all frames are done, rewrites the frame concat list, and
 * builds one of three H.264 MP4 commands: frames only, frames with an overlay image and music, or
 * frames with music. The inner VideoRenderCallback receives that run's results. It shows the
 * percent done, and on success registers the file with the media scanner, opens VideoPlayActivity
 * on it and finishes the saving screen.
 */
package com.elvatra.video.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;
import com.elvatra.video.MyApplication;
import com.elvatra.video.Service.ImageCreatorService;

import utils.BitmapUtils;
import utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class AudioRenderCallback implements ExecuteCallback {

    /**
     * The saving screen whose app state, audio file, duration and progress label feed the video
     * command.
     */
    public final VideoScreenShowDwn activity;

    public AudioRenderCallback(VideoScreenShowDwn activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        // The audio run's progress value is ignored; the label only shows a fixed waiting message.
        try {
            activity.txtPercentage.setText("Please wait... Audio is Rendering.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(long id) {

    }

    @Override
    public void onStart(Long id) {

    }

    @Override
    public void onFFmpegExecutionMessage(LogMessage logMessage) {

    }

    /**
     * Runs only after the audio join succeeds, so audio.mp3 exists before any command that reads
     * activity.audioFile is built.
     */
    @Override
    public void onSuccess(long executionId) {
        // Wait until all frames have been created
        while (!ImageCreatorService.isFinished) {
        }
        // video.txt is deleted and rebuilt from framePaths after frame creation has finished, so
        // the list holds every frame path as it stands then, one "file '...'" line each.
        final File outputListFile = new File(FileUtils.getListDir(activity), "video.txt");
        if (outputListFile.exists()) {
            outputListFile.delete();
        }
        for (int i = 0; i < activity.app.framePaths.size(); i++)
            activity.appendToListFile(String.format("file '%s'", activity.app.framePaths.get(i)));
        // This is the same file just rebuilt, read again as the concat input.
        final File videoListFile = new File(FileUtils.getListDir(activity), "video.txt");
        FileUtils.createDirectory(FileUtils.videoDir.getAbsolutePath());
        // The output goes in videoDir under a time-stamped name from generateVideoFileName, and
        // the directory is created first.
        final String videoFilePath = new File(FileUtils.videoDir, VideoScreenShowDwn.generateVideoFileName()).getAbsolutePath();
        String cmd;
        // With no music only the frame list is encoded. The input is read at 30/secondsPerImage
        // frames per second and written at 30, so with 2 seconds per image the input rate is 15.0.
        if (activity.app.selectedMusic == null) {
            cmd = "-r " + (30.0f / activity.app.secondsPerImage) +
                    " -f concat -safe 0" +
                    " -i " + videoListFile.getAbsolutePath() +
                    " -r 30" +
                    " -c:v libx264" +
                    " -preset ultrafast" +
                    " -pix_fmt yuv420p " +
                    videoFilePath;
        } else if (activity.app.selectedOverlay != -1) {
            // The overlay PNG is written only when it does not exist yet, so later saves reuse the
            // file already there; a failure while writing it is swallowed.
            if (!FileUtils.getOverlayFile(activity).exists()) {
                try {
                    Bitmap originalImage = BitmapFactory.decodeResource(activity.getResources(), activity.app.selectedOverlay);

                    // Any overlay resource that is not exactly 480x720 is passed through
                    // BitmapUtils.resizeBitmap before it is saved.
                    if (originalImage.getWidth() != 480 || originalImage.getHeight() != 720) {
                        originalImage = BitmapUtils.resizeBitmap(originalImage);
                    }
                    FileOutputStream outputStream = new FileOutputStream(FileUtils.getOverlayFile(activity));
                    originalImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // The bitmap is recycled once the PNG is written, because only the file is
                    // used from here on.
                    originalImage.recycle();
                    System.gc();
                } catch (Exception ignored) {
                }
            }
            // The overlay filter draws the second input (the PNG) at 0:0 over the frames. The
            // output rate here equals the input rate instead of 30. -t cuts the result to
            // videoTotalDuration because the joined audio can run longer.
            cmd = "-r " + (30.0f / activity.app.secondsPerImage) +
                    " -f concat -safe 0" +
                    " -i " + videoListFile.getAbsolutePath() +
                    " -i " + FileUtils.getOverlayFile(activity).getAbsolutePath() +
                    " -i " + activity.audioFile.getAbsolutePath() +
                    " -filter_complex overlay=0:0" +
                    " -strict experimental" +
                    " -r " + (30.0f / activity.app.secondsPerImage) +
                    " -t " + activity.videoTotalDuration +
                    " -c:v libx264" +
                    " -preset ultrafast" +
                    " -pix_fmt yuv420p" +
                    " -ac 2 " + videoFilePath;
        } else {
            // Music without an overlay: frames and audio.mp3 are muxed, output at 30 fps, trimmed
            // to videoTotalDuration with -t, and the audio is set to 2 channels.
            cmd = "-r " + (30.0f / activity.app.secondsPerImage) +
                    " -f concat -safe 0" +
                    " -i " + videoListFile.getAbsolutePath() +
                    " -i " + activity.audioFile.getAbsolutePath() +
                    " -strict experimental" +
                    " -r 30" +
                    " -t " + activity.videoTotalDuration +
                    " -c:v libx264" +
                    " -preset ultrafast" +
                    " -pix_fmt yuv420p" +
                    " -ac 2 " + videoFilePath;
        }

        System.gc();
        // The command string is split on single spaces into arguments, so the paths inside it must
        // not contain spaces. The second argument is the duration in microseconds, so 14 s becomes
        // 14000000.
        FFmpeg.executeAsync(cmd.split(" "), (long) (activity.videoTotalDuration * 1000000), new VideoRenderCallback(this, videoFilePath));
    }

    @Override
    public void onFailure(long executionId, String message) {

    }


    /**
     * Receives the results of the video encode, holding the outer callback for access to the
     * screen and the path of the MP4 being written.
     */
    public final class VideoRenderCallback implements ExecuteCallback {
        public final AudioRenderCallback audioCallback;
        public final String outputPath;

        public VideoRenderCallback(AudioRenderCallback callback, String path) {
            this.audioCallback = callback;
            this.outputPath = path;
        }

        /**
         * On success it sets MyApplication.adSource to 1, scans the new file, and replaces the
         * saving screen with the player.
         */
        @Override
        public void onSuccess(long executionId) {
            Context context;
            try {
                // adSource is set to 1 before the player is launched.
                MyApplication.adSource = 1;

                context = audioCallback.activity;
            } catch (Exception ignored) {
                return;
            }
            VideoScreenShowDwn screen = audioCallback.activity;
            try {
                // The scan is given the application context, so it is not tied to the activity
                // that is finished just below.
                screen.new MediaScanHelper(context.getApplicationContext(), new File(outputPath));
                // The player gets the MP4 path in EXTRA_TEXT, and CLEAR_TOP is added to the
                // new-task flag.
                Intent intent = new Intent(screen, VideoPlayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(Intent.EXTRA_TEXT, outputPath);
                screen.startActivity(intent);
                screen.finish();
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onFailure(long executionId, String message) {

        }

        @Override
        public void onProgress(float progress) {
            // Progress is truncated to a whole number, so 42.7 is shown as "42 %".
            audioCallback.activity.txtPercentage.setText((int) progress + " %");
        }

        @Override
        public void onCancel(long id) {

        }

        @Override
        public void onStart(Long id) {

        }

        @Override
        public void onFFmpegExecutionMessage(LogMessage logMessage) {

        }
    }
}
