/*
 * Only onAdFailedToLoad is overridden, and it is empty, so a failed load starts no retry and
 * changes no view.
 */
package com.elvatra.video.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Load errors are ignored and the ad placeholder keeps its layout contents.
 */
public final class NativeAdFailureListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

    }
}
