package com.elvatra.video.Activity;

/**
 * Callback passed in ImageEditActivity.onCreate; it does nothing when a() is called.
 */
public final class InitCompleteListener implements o5.b_2 {
    public InitCompleteListener() {
    }

    @Override
    public final void a() {
    }
}
