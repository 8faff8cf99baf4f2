// Stand-in for the ad SDK (Google Mobile Ads): a client switch, off here.
package com.google.android.gms.internal.ads;

public final class wr {
    public static final wr d = new wr();

    public Object d() {
        return Boolean.FALSE;
    }
}
