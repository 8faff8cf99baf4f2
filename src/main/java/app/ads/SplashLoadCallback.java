package app.ads;

import ads.AdLoadError;

import k5.InterstitialAd;
import interstitial.LoadCallback;

import photo.slideshow.video.status.maker.dreamApps.SplashActivity;

public final class SplashLoadCallback extends LoadCallback
{

    public final SplashActivity activity;

    public SplashLoadCallback(final SplashActivity a) { super(); activity = a; }

    @Override
    public final void onLoadFailed(final AdLoadError e) { activity.interstitialAd = null; }

    @Override
    public final void onLoaded(final Object obj) {

        // The ad is stored first so the content callback can clear the same field later.
        activity.interstitialAd = (InterstitialAd) obj;

        InterstitialAd ad = activity.interstitialAd;

        ad.setFullScreenContentCallback(new InterstitialCallback(
                this
        ));
    }
}
