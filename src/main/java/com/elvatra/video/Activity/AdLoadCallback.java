package com.elvatra.video.Activity;

import j5.b_2;
import j5.i_2;

/**
 * Load errors are ignored and the ad placeholder keeps its layout contents.
 */
public final class AdLoadCallback extends b_2 {
    @Override
    public void c(i_2 adError) {

    }
}
