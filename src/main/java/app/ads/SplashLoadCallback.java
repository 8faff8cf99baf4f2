package app.ads;

import adcore.AdLoadError;

import interstitial.FullScreenAd;
import interstitial.LoadCallback;

import photo.slideshow.video.status.maker.dreamApps.SplashActivity;

public final class SplashLoadCallback extends LoadCallback
{

    public final SplashActivity activity;

    public SplashLoadCallback(final SplashActivity a) { super(); activity = a; }

    @Override
    public final void onLoadFailed(final AdLoadError e) { activity.adManager = null; }

    @Override
    public final void onLoaded(final Object obj) {

        // The ad is stored first so the content callback can clear the same field later.
        activity.adManager = (FullScreenAd) obj;

        FullScreenAd ad = activity.adManager;

        ad.setContentCallback(new InterstitialCallback(
                this
        ));
    }
}
