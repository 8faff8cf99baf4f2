// Stand-in for the ad SDK (Google Mobile Ads): an app-open ad.
package appopen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.c_2;

import ads.AdLoadError;

public final class AppOpenAd {
    private c_2 callback;

    public void setFullScreenContentCallback(c_2 callback) {
        this.callback = callback;
    }

    /** Reports "shown" then "dismissed" on the main thread, after this call returns. */
    public void show(Activity activity) {
        final c_2 cb = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.d();
                    cb.b();
                }
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(Object ad) {
        }

        public void onAdFailedToLoad(AdLoadError error) {
        }
    }
}
