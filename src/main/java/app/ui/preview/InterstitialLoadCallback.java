package app.ui.preview;

import com.elvatra.magic.activity.Maker1;

/**
 * On load the ad is kept in Maker1.sourceFactory; on error it is cleared.
 */
public final class InterstitialLoadCallback extends k5.d_2 {
    @Override
    public final void b(Object interstitialAd) {
        Maker1.sourceFactory = (k5.c_2) interstitialAd;
        ((k5.c_2) interstitialAd).a(new AdCloseListener());
    }

    @Override
    public final void a(j5.i_2 error) {
        Maker1.sourceFactory = null;
    }
}
