// Stand-in for the ad SDK (Google Mobile Ads): AdSize, here only an adaptive banner size.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /**
     * Width is ignored here; the SDK computes a size.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
