// Stand-in for the ad SDK (Google Mobile Ads): the built request that loaders take.
package com.google.android.gms.ads.internal.client;

public final class AdRequestConfig {
    public AdRequestConfig(AdRequestParams params) {
    }
}
