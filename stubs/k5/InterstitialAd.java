// Stand-in for the ad SDK (Google Mobile Ads): an interstitial ad; every load succeeds.
package k5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.c_2;

import ads.AdRequest;
import interstitial.LoadCallback;

public final class InterstitialAd {
    private c_2 callback;

    public static void load(Context context, String adUnitId, AdRequest request, final LoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onLoaded(new InterstitialAd());
            }
        });
    }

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
}
