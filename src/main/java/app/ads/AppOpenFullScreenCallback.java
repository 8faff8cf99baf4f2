package app.ads;

import photo.slideshow.video.status.maker.dreamApps.AppOpenManager;

public final class AppOpenFullScreenCallback extends androidx.activity.result.c_2 {

    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(final AppOpenManager m) { super(); manager = m; }

    public final void c() {}

    /**
     * The ad is cleared and the flag reset before loadAd runs.
     */
    public final void b() {
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }

    /**
     * Only sets the shared showing flag.
     */
    public final void d() { AppOpenManager.isAdShowing = true; }
}
