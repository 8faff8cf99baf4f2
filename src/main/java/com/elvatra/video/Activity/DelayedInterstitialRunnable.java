/*
 * Runs after a delay to close the "Loading ad..." progress dialog and then show an interstitial
 * over the video activity. MyApplication.adSource selects which static interstitialAd field is
 * used: 1 picks VideoScreenShowDwn, 2 picks Maker1 and 3 picks AdHostScreen. Any other value shows
 * nothing, and a null ad in the chosen field also shows nothing.
 */
package com.elvatra.video.Activity;

import android.app.ProgressDialog;

import com.elvatra.magic.activity.Maker1;
import com.elvatra.video.MyApplication;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import screens.AdHostScreen;

public final class DelayedInterstitialRunnable implements Runnable {
    public final ProgressDialog progressDialog;
    public final DoneButtonClickListener listener;

    public DelayedInterstitialRunnable(DoneButtonClickListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    // Shows the interstitial held by the screen selected in MyApplication.adSource.
    @Override
    public final void run() {
        // The dialog is dismissed before any ad check, so the spinner goes away even when no ad is
        // loaded or adSource matches no branch.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (MyApplication.adSource == 1) {
            InterstitialAd ad = VideoScreenShowDwn.interstitialAd;
            if (ad != null) {
                // The listener's activity is the host the ad is shown over.
                ad.show(listener.videoPlayActivity);
            }
        }
        if (MyApplication.adSource == 2) {
            InterstitialAd ad = Maker1.interstitialAd;
            if (ad != null) {
                ad.show(listener.videoPlayActivity);
            }
        }
        if (MyApplication.adSource == 3) {
            InterstitialAd ad = AdHostScreen.interstitialAd;
            if (ad != null) {
                ad.show(listener.videoPlayActivity);
            }
        }
    }
}
