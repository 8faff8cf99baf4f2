// Stand-in for the ad SDK (Google Mobile Ads): a native ad image.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public final class q20 {
    public Drawable b;
}
