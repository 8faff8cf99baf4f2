// Stand-in for the ad SDK (Google Mobile Ads): turns a request into what the proxy loads.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class AdRequestFactory {
    /** The request is passed on as it is. */
    public static AdRequestConfig create(Context context, AdRequestConfig request) {
        return request;
    }
}
