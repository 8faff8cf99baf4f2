package app.ads;

import com.elvatra.video.MyApplication;

public final class InterstitialCallback extends androidx.activity.result.c_2
{

    public final SplashLoadCallback parent;

    public InterstitialCallback(final SplashLoadCallback callback) { super(); parent = callback; }

    @Override
    public final void d() {}

    @Override
    public final void c() { parent.activity.interstitialAd = null; }

    @Override
    public final void b() {
        // Drops the ad and resets the application-wide showing flag.
        parent.activity.interstitialAd = null;

        MyApplication.interstitialShowing = false;
    }
}
