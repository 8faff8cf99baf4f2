/*
 * Receives the result of the interstitial load started in ThemeGridAdapter's constructor. Success
 * stores the ad on that adapter and attaches an InterstitialCloseCallback, which clears the ad
 * again after dismissal or a failed show. Failure clears the ad.
 */
package app.ui.preview;

public final class AdapterLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final ThemeGridAdapter adapter;

    public AdapterLoadCallback(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        adapter.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object interstitialAd) {
        adapter.interstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd) interstitialAd;
        ((com.google.android.gms.ads.interstitial.InterstitialAd) interstitialAd).setFullScreenContentCallback(new InterstitialCloseCallback(this));
    }
}
