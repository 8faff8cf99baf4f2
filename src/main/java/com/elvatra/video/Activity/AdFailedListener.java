/*
 * Ad listener whose failure callback does nothing; ImageEditActivity passes it when building its
 * native ad loader.
 */
package com.elvatra.video.Activity;

import com.google.android.gms.ads.LoadAdError;

public final class AdFailedListener extends com.google.android.gms.ads.AdListener {
    public AdFailedListener() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
    }
}
