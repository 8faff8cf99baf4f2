// Stand-in for the ad SDK (Google Mobile Ads): MobileAds initialisation and request configuration.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    /** Reports completion on the main thread; there is nothing to set up. */
    public static void initialize(Context context, final OnInitializationCompleteListener callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitializationComplete();
            }
        });
    }

    /**
     * Ignored here; the SDK applies it to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
