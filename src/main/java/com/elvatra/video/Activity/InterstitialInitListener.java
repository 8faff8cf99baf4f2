/*
 * Stateless; the callback body is empty, so nothing is triggered when the SDK finishes
 * initializing its adapters.
 */
package com.elvatra.video.Activity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed to MobileAds.initialize from VideoScreenShowDwn before the interstitial is loaded;
 * the callback does nothing.
 */
public final class InterstitialInitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete() {

    }
}
