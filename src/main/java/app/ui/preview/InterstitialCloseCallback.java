package app.ui.preview;

import com.elvatra.video.MyApplication;

/**
 * b() and c() both null the adapter's interstitialAd; only b() also clears MyApplication.interstitialShowing.
 */
public final class InterstitialCloseCallback extends androidx.activity.result.c_2 {
    public final AdapterLoadCallback owner;

    public InterstitialCloseCallback(AdapterLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void b() {
        owner.adapter.interstitialAd = null;
        MyApplication.interstitialShowing = false;
    }

    @Override
    public final void c() {
        owner.adapter.interstitialAd = null;
    }

    @Override
    public final void d() {
    }
}
