package com.elvatra.video.Activity;

/**
 * Callback passed in ImageEditActivity.onCreate; it does nothing when onInitializationComplete() is called.
 */
public final class InitCompleteListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public InitCompleteListener() {
    }

    @Override
    public final void onInitializationComplete() {
    }
}
