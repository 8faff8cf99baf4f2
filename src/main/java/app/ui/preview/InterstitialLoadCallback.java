package app.ui.preview;

import com.elvatra.magic.activity.Maker1;

/**
 * On load the ad is kept in Maker1.interstitialAd; on error it is cleared.
 */
public final class InterstitialLoadCallback extends interstitial.LoadCallback {
    @Override
    public final void onLoaded(Object interstitialAd) {
        Maker1.interstitialAd = (k5.InterstitialAd) interstitialAd;
        ((k5.InterstitialAd) interstitialAd).setFullScreenContentCallback(new AdCloseListener());
    }

    @Override
    public final void onLoadFailed(ads.AdLoadError error) {
        Maker1.interstitialAd = null;
    }
}
