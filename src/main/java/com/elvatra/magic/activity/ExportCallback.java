/*
 * Handles FFmpeg export events for the Maker1 screen it is built with, and writes all results back
 * into that activity's fields. Progress is shown as a whole-number percentage. Failure and success
 * both close the loading dialog, empty the selection lists and reset the selected index. Failure
 * then just finishes the screen, while success also creates a media-scan helper for the output
 * file and opens it in VideoPlayActivity.
 */
package com.elvatra.magic.activity;

import android.app.Dialog;
import android.content.Intent;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;
import com.elvatra.video.Activity.VideoPlayActivity;
import com.elvatra.video.MyApplication;

import java.io.File;
import java.util.ArrayList;

public final class ExportCallback implements ExecuteCallback
{
    public final Maker1 maker;

    public ExportCallback(Maker1 maker)
    {
        this.maker = maker;
    }

    @Override
    public final void onCancel(long executionId) {

    }

    @Override
    public final void onFFmpegExecutionMessage(LogMessage message) {

    }

    @Override
    public final void onProgress(float progress)
    {
        try
        {
            // The cast drops the fraction, so 42.7 is shown as "42 %".
            maker.percentageText.setText((int) progress + " %");
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(long executionId, String reason)
    {
        try
        {
            Dialog dialog = maker.loadingDialog;
            // Cancels the dialog only if it exists and is still showing.
            if (dialog != null && dialog.isShowing()) {
                maker.loadingDialog.cancel();
            }

            try {
                // Each list is emptied in place first, so any other holder of the same list object
                // also sees it empty, and only then replaced with a new list.
                maker.app.selectedImages.clear();
                maker.app.reset();
                maker.photoList.clear();
                maker.selectedPaths.clear();
                maker.imagePaths.clear();
                maker.photoList = new ArrayList<>();
                maker.selectedPaths = new ArrayList<>();
                maker.imagePaths = new ArrayList<>();
                Maker1.selectedIndex = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even if the reset above threw, because that block has its own catch.
            maker.finish();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(long executionId)
    {
        Dialog dialog = maker.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            maker.loadingDialog.cancel();
        }

        try
        {
            maker.app.selectedImages.clear();
            maker.app.reset();
            maker.photoList.clear();
            maker.selectedPaths.clear();
            maker.imagePaths.clear();
            maker.photoList = new ArrayList<>();
            maker.selectedPaths = new ArrayList<>();
            maker.imagePaths = new ArrayList<>();
            Maker1.selectedIndex = 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Sets the shared static MyApplication.adSource before leaving this screen.
        MyApplication.adSource = 2;
        // The inner helper is bound to maker as its outer instance and given the exported file at
        // outputPath.
        maker.new MediaScanHelper(maker.getApplicationContext(), new File(maker.outputPath));
        Intent intent = new Intent(maker, VideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The player receives the output path as EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, maker.outputPath);
        maker.startActivity(intent);
        maker.finish();
    }

    @Override
    public final void onStart(Long executionId)
    {

    }
}
