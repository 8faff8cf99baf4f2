/*
 * Handles the button of the save-path dialog. It cancels that dialog and, when ads may be shown,
 * opens a "Loading ad..." progress dialog that the user cannot dismiss. It then posts a
 * DelayedInterstitialRunnable that closes the progress dialog and shows the interstitial two
 * seconds later.
 */
package com.elvatra.video.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.elvatra.video.MyApplication;

public final class DoneButtonClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final VideoPlayActivity videoPlayActivity;

    public DoneButtonClickListener(VideoPlayActivity videoPlayActivity, Dialog dialog) {
        this.videoPlayActivity = videoPlayActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            if (MyApplication.canShowAds(videoPlayActivity)) {
                // The progress dialog stays up until DelayedInterstitialRunnable dismisses it.
                ProgressDialog progressDialog = new ProgressDialog(videoPlayActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Loading ad...");
                progressDialog.show();
                // The Handler binds to the looper of the clicking thread, so the runnable runs on
                // the UI thread 2000 ms after the click.
                new Handler().postDelayed(new DelayedInterstitialRunnable(this, progressDialog), 2000);
            }
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so it crashes the app instead of being ignored.
            throw new RuntimeException(e);
        }
    }
}
