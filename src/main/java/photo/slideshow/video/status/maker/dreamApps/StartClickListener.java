/*
 * Handles the splash start button. checkPermissions either raises the system prompt, after which
 * nothing more happens here, or confirms every permission, after which navigation begins. When
 * MyApplication.canShowAds is true, a non-cancelable progress dialog appears and LauncherDelayTask
 * completes navigation after 2000 ms. Otherwise LauncherActivity starts, this activity finishes
 * and showInterstitialAd runs at once.
 */
package photo.slideshow.video.status.maker.dreamApps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.elvatra.video.Activity.LauncherActivity;
import com.elvatra.video.MyApplication;

public final class StartClickListener implements View.OnClickListener {
    /**
     * LauncherDelayTask reaches the activity through this field to navigate, finish and show the
     * ad.
     */
    public final SplashActivity activity;

    public StartClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any exception thrown while checking or navigating is caught and ignored, leaving the
        // splash screen in place.
        try {
            if (SplashActivity.checkPermissions(activity)) {
                if (!MyApplication.canShowAds(activity.getApplicationContext())) {
                    this.activity.startActivity(new Intent(this.activity, LauncherActivity.class));
                    this.activity.finish();
                    this.activity.showInterstitialAd();
                } else {
                    final ProgressDialog progressDialog = ProgressDialog.show(this.activity, "", "Interstitial ad...", true);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    new Handler().postDelayed(new LauncherDelayTask(this, progressDialog), 2000);
                }
            }
        } catch (Exception unused) {
        }
    }
}
