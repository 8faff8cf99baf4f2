// Stand-in for the ad SDK (Google Mobile Ads): the app-open ad's orientation option.
package com.google.android.gms.ads.internal.client;

public final class AppOpenAdOptions {
    public AppOpenAdOptions(int orientation) {
    }
}
