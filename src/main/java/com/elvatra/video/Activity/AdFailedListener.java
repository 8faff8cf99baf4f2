package com.elvatra.video.Activity;

import ads.AdLoadError;

/**
 * A failed ad load is ignored, and the placeholder keeps whatever it held.
 */
public final class AdFailedListener extends ads.AdEventListener {
    public AdFailedListener() {
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError adError) {
    }
}
