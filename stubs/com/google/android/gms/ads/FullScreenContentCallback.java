// Stand-in for the ad SDK (Google Mobile Ads): FullScreenContentCallback; a failure to show passes no AdError here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenContentCallback {
    /** What a full-screen ad's show does here: "shown" then "dismissed" on the main thread, after show returns. */
    public static void postShownThenDismissed(final FullScreenContentCallback cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onAdShowedFullScreenContent();
                    cb.onAdDismissedFullScreenContent();
                }
            }
        });
    }

    public void onAdDismissedFullScreenContent() {
    }

    /**
     * This stub's ads never call it; they always report shown then dismissed.
     */
    public void onAdFailedToShowFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
