package com.elvatra.video.Activity;

import adinit.AdCallback;

/**
 * Initialization result is ignored; completion triggers nothing.
 */
public final class EmptyAdCallback implements AdCallback {
    @Override
    public final void onInitializationComplete() {
    }
}
