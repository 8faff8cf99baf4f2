/*
 * Tracks whether an app-open ad is on screen through the static AppOpenManager.isAdShowing flag;
 * on dismissal it also drops the manager's held ad and asks the manager to load another.
 */
package app.ads;

import photo.slideshow.video.status.maker.dreamApps.AppOpenManager;

public final class AppOpenFullScreenCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(final AppOpenManager manager) { super(); this.manager = manager; }

    /**
     * A failed show leaves the held ad and the flag as they are.
     */
    public final void onAdFailedToShowFullScreenContent() {}

    public final void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }

    public final void onAdShowedFullScreenContent() { AppOpenManager.isAdShowing = true; }
}
