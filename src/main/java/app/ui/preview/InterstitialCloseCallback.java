package app.ui.preview;

import com.elvatra.video.MyApplication;

/**
 * Dismissal and a failure to show both null the adapter's interstitialAd; only dismissal also clears MyApplication.interstitialShowing.
 */
public final class InterstitialCloseCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final AdapterLoadCallback owner;

    public InterstitialCloseCallback(AdapterLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.adapter.interstitialAd = null;
        MyApplication.interstitialShowing = false;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        owner.adapter.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
