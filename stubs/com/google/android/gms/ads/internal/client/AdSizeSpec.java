// Stand-in for the ad SDK (Google Mobile Ads): the app-open ad's size.
package com.google.android.gms.ads.internal.client;

public final class AdSizeSpec {
    public static AdSizeSpec create() {
        return new AdSizeSpec();
    }
}
