package com.elvatra.video.Activity;

import adcallbacks.AdCallback;

/**
 * Initialization result is ignored; completion triggers nothing.
 */
public final class EmptyAdCallback implements AdCallback {
    @Override
    public final void onComplete() {
    }
}
