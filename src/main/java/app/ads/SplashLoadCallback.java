package app.ads;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import photo.slideshow.video.status.maker.dreamApps.SplashActivity;

public final class SplashLoadCallback extends InterstitialAdLoadCallback
{

    public final SplashActivity activity;

    public SplashLoadCallback(final SplashActivity a) { super(); activity = a; }

    @Override
    public final void onAdFailedToLoad(final LoadAdError e) { activity.adManager = null; }

    @Override
    public final void onAdLoaded(final Object obj) {

        // The ad is stored first so the content callback can clear the same field later.
        activity.adManager = (InterstitialAd) obj;

        InterstitialAd ad = activity.adManager;

        ad.setFullScreenContentCallback(new InterstitialCallback(
                this
        ));
    }
}
