// Stand-in for the ad SDK (Google Mobile Ads): MobileAds initialisation and request configuration.
package adsetup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adinit.AdCallback;
import com.google.android.gms.ads.RequestConfiguration;

public final class AdInitializer {
    /** Reports completion on the main thread; there is nothing to set up. */
    public static void initialize(Context context, final AdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitializationComplete();
            }
        });
    }

    public static void setConfiguration(RequestConfiguration configuration) {
    }
}
