/*
 * Stores the interstitial loaded for SplashActivity in its interstitialAd field, or null when
 * loading fails. On success it attaches an InterstitialCallback that holds this object, so later
 * show and dismiss events reach the same activity.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import photo.slideshow.video.status.maker.dreamApps.SplashActivity;

public final class SplashLoadCallback extends InterstitialAdLoadCallback
{

    public final SplashActivity activity;

    public SplashLoadCallback(final SplashActivity activity) { super(); this.activity = activity; }

    @Override
    public final void onAdFailedToLoad(final LoadAdError error) { activity.interstitialAd = null; }

    @Override
    public final void onAdLoaded(final Object loadedAd) {

        activity.interstitialAd = (InterstitialAd) loadedAd;

        InterstitialAd ad = activity.interstitialAd;

        // InterstitialCallback reaches the activity through this callback's activity field.
        ad.setFullScreenContentCallback(new InterstitialCallback(
                this
        ));
    }
}
