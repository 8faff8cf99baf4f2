/*
 * Writes to the static Maker1.interstitialAd rather than to an adapter field. The attached
 * AdCloseListener clears that same field once the ad is dismissed or fails to show.
 */
package app.ui.preview;

import com.elvatra.magic.activity.Maker1;

/**
 * On load the ad is kept in Maker1.interstitialAd; on error it is cleared.
 */
public final class InterstitialLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    @Override
    public final void onAdLoaded(Object interstitialAd) {
        Maker1.interstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd) interstitialAd;
        ((com.google.android.gms.ads.interstitial.InterstitialAd) interstitialAd).setFullScreenContentCallback(new AdCloseListener());
    }

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        Maker1.interstitialAd = null;
    }
}
