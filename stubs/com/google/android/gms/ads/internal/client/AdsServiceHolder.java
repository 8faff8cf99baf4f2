// Stand-in for the ad SDK (Google Mobile Ads): holder of the client API.
package com.google.android.gms.ads.internal.client;

public final class AdsServiceHolder {
    public static final AdsServiceHolder instance = new AdsServiceHolder();
    public final AdsClientApi clientApi = new AdsClientApi();
}
