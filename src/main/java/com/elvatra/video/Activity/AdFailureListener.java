/*
 * Ad listener for the native ad loader; a failed load is silently ignored.
 */
package com.elvatra.video.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailureListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

    }
}
