// Stand-in for the ad SDK (Google Mobile Ads): AppOpenAd and its load callback.
package com.google.android.gms.ads.appopen;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class AppOpenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback.postShownThenDismissed(callback);
    }

    public abstract static class AppOpenAdLoadCallback {
        /**
         * Takes Object here, not AppOpenAd as in the SDK.
         */
        public void onAdLoaded(Object ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
