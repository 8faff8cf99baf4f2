/*
 * Finishes the delayed navigation that StartClickListener schedules: after the 2000 ms delay it
 * closes the progress dialog if it is still showing, starts LauncherActivity from the listener's
 * activity, finishes that activity and asks it to show the interstitial ad.
 */
package photo.slideshow.video.status.maker.dreamApps;

import android.app.ProgressDialog;
import android.content.Intent;

import com.elvatra.video.Activity.LauncherActivity;

public final class LauncherDelayTask implements Runnable {
    private final ProgressDialog dialog;
    private final StartClickListener listener;

    public LauncherDelayTask(StartClickListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        listener.activity.startActivity(new Intent(this.listener.activity, LauncherActivity.class));
        this.listener.activity.finish();
        this.listener.activity.showInterstitialAd();
    }
}
