package com.elvatra.video.Activity;

import j5.i_2;

/**
 * A failed ad load is ignored, and the placeholder keeps whatever it held.
 */
public final class AdFailedListener extends j5.b_2 {
    public AdFailedListener() {
    }

    @Override
    public final void c(i_2 adError) {
    }
}
