// Stand-in for the ad SDK (Google Mobile Ads): the client flags.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.ClientConfig;

public final class oq {
    /** Whether app-open ads load on a background executor. */
    public static final dq E7 = new dq();

    /** Sets the flags' values; every flag is off here. */
    public static void b(Context context) {
        ClientConfig.instance.flags.put(E7, Boolean.FALSE);
    }
}
