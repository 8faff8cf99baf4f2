// Stand-in for the ad SDK (Google Mobile Ads): the background app-open load task.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.AppOpenAdLoadListener;

public final class AppOpenAdLoader implements Runnable {
    private final AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context, String adUnitId, AdRequest request, AppOpenAd.AppOpenAdLoadCallback callback) {
        listener = new AppOpenAdLoadListener(callback, adUnitId);
    }

    @Override
    public void run() {
        listener.onAdLoaded();
    }
}
