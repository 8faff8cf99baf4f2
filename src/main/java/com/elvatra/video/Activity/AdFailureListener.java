package com.elvatra.video.Activity;

import ads.AdEventListener;
import ads.AdLoadError;

/**
 * Load failures are ignored, and the placeholder stays as laid out.
 */
public final class AdFailureListener extends AdEventListener {
    @Override
    public final void onAdFailedToLoad(AdLoadError loadAdError) {

    }
}
