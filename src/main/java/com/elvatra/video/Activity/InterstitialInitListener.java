package com.elvatra.video.Activity;

import adinit.AdCallback;

/**
 * Passed to AdInitializer.initialize from VideoScreenShowDwn before the interstitial is loaded;
 * the callback does nothing.
 */
public final class InterstitialInitListener implements AdCallback {

    @Override
    public void onInitializationComplete() {

    }
}
