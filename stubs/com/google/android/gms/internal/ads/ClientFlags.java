// Stand-in for the ad SDK (Google Mobile Ads): the client flags.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.ClientConfig;

public final class ClientFlags {
    /** Whether app-open ads load on a background executor. */
    public static final ClientFlag APP_OPEN_BACKGROUND_LOADING = new ClientFlag();

    /** Sets the flags' values; every flag is off here. */
    public static void initialize(Context context) {
        ClientConfig.instance.flags.put(APP_OPEN_BACKGROUND_LOADING, Boolean.FALSE);
    }
}
