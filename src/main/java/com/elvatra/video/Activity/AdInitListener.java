package com.elvatra.video.Activity;

import adinit.AdCallback;

/**
 * Completion is ignored; onCreate requests the ad right after initialize without waiting for this.
 */
public final class AdInitListener implements AdCallback {
    @Override
    public final void onInitializationComplete() {

    }
}
