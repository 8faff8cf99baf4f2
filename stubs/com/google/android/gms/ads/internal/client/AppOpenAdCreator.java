// Stand-in for the ad SDK (Google Mobile Ads): creates the app-open ad proxy.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.AdapterCreator;

public final class AppOpenAdCreator {
    public AppOpenAdCreator(AdsClientApi clientApi, Context context, AdSizeSpec size, String adUnitId, AdapterCreator adapterCreator) {
    }

    public Object createProxy(Context context, boolean b) {
        return new AppOpenAdProxy();
    }
}
