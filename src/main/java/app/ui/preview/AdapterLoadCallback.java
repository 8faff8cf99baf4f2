package app.ui.preview;

/**
 * Success stores the ad on the adapter and attaches the close callback. An error nulls it.
 */
public final class AdapterLoadCallback extends k5.d_2 {
    public final ThemeGridAdapter adapter;

    public AdapterLoadCallback(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(j5.i_2 error) {
        adapter.interstitialAd = null;
    }

    @Override
    public final void b(Object interstitialAd) {
        adapter.interstitialAd = (k5.c_2) interstitialAd;
        ((k5.c_2) interstitialAd).a(new InterstitialCloseCallback(this));
    }
}
