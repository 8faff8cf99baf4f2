package com.elvatra.video.Activity;

import o5.b_2;

/**
 * Passed to b0.a_2.c from VideoScreenShowDwn; the callback does nothing.
 */
public final class InterstitialAdCallback implements b_2 {

    @Override
    public void a() {

    }
}
