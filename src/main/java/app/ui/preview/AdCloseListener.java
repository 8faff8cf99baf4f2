package app.ui.preview;

import com.elvatra.magic.activity.Maker1;

/**
 * b() and c() both clear Maker1.interstitialAd; d() leaves it unchanged.
 */
public final class AdCloseListener extends androidx.activity.result.c_2 {
    @Override
    public final void b() {
        Maker1.interstitialAd = null;
    }

    @Override
    public final void c() {
        Maker1.interstitialAd = null;
    }

    @Override
    public final void d() {
    }
}
