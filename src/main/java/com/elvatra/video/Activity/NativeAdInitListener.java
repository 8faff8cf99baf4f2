package com.elvatra.video.Activity;

import adinit.AdCallback;

/**
 * Passed to AdInitializer.initialize from VideoScreenShowDwn before the native ad is loaded; the
 * callback does nothing.
 */
public final class NativeAdInitListener implements AdCallback {

    @Override
    public void onInitializationComplete() {
    }
}
