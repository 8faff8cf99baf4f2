package app.ui.preview;

import com.elvatra.magic.activity.Maker1;

/**
 * Dismissal and a failure to show both clear Maker1.interstitialAd; showing leaves it unchanged.
 */
public final class AdCloseListener extends com.google.android.gms.ads.FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        Maker1.interstitialAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        Maker1.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
