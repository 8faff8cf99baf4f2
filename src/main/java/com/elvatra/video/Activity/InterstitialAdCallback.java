package com.elvatra.video.Activity;

import adinit.AdCallback;

/**
 * Passed to AdInitializer.initialize from VideoScreenShowDwn; the callback does nothing.
 */
public final class InterstitialAdCallback implements AdCallback {

    @Override
    public void onInitializationComplete() {

    }
}
