package com.elvatra.video.Activity;

import ads.AdEventListener;
import ads.AdLoadError;

/**
 * Load errors are ignored and the ad placeholder keeps its layout contents.
 */
public final class NativeAdFailureListener extends AdEventListener {
    @Override
    public void onAdFailedToLoad(AdLoadError adError) {

    }
}
