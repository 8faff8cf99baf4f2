package app.ui.preview;

/**
 * Success stores the ad on the adapter and attaches the close callback. An error nulls it.
 */
public final class AdapterLoadCallback extends interstitial.LoadCallback {
    public final ThemeGridAdapter adapter;

    public AdapterLoadCallback(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadFailed(ads.AdLoadError error) {
        adapter.interstitialAd = null;
    }

    @Override
    public final void onLoaded(Object interstitialAd) {
        adapter.interstitialAd = (k5.InterstitialAd) interstitialAd;
        ((k5.InterstitialAd) interstitialAd).setFullScreenContentCallback(new InterstitialCloseCallback(this));
    }
}
