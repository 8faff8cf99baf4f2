// Stand-in for the ad SDK (Google Mobile Ads): a native ad image.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdImage extends NativeAd.Image {
    private Drawable drawable;

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
