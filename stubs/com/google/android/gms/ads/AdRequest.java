// Stand-in for the ad SDK (Google Mobile Ads): AdRequest and its builder.
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.AdRequestConfig;
import com.google.android.gms.ads.internal.client.AdRequestParams;

public final class AdRequest {
    public final AdRequestConfig requestConfig;

    /**
     * The builder's settings are ignored here.
     */
    public AdRequest(Builder builder) {
        requestConfig = new AdRequestConfig(new AdRequestParams());
    }

    public static class Builder {
    }
}
