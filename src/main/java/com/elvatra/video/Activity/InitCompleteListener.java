package com.elvatra.video.Activity;

/**
 * Callback passed in ImageEditActivity.onCreate; it does nothing when onInitializationComplete() is called.
 */
public final class InitCompleteListener implements adinit.AdCallback {
    public InitCompleteListener() {
    }

    @Override
    public final void onInitializationComplete() {
    }
}
