/*
 * Full-screen callback for the splash interstitial: a failed show or a dismissal clears
 * SplashActivity.interstitialAd, and a dismissal also resets MyApplication.interstitialShowing.
 */
package app.ads;

import com.elvatra.video.MyApplication;

public final class InterstitialCallback extends com.google.android.gms.ads.FullScreenContentCallback
{

    public final SplashLoadCallback parent;

    public InterstitialCallback(final SplashLoadCallback callback) { super(); parent = callback; }

    @Override
    public final void onAdShowedFullScreenContent() {}

    /**
     * Unlike a dismissal, a failed show leaves interstitialShowing unchanged.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent() { parent.activity.interstitialAd = null; }

    @Override
    public final void onAdDismissedFullScreenContent() {
        parent.activity.interstitialAd = null;

        MyApplication.interstitialShowing = false;
    }
}
