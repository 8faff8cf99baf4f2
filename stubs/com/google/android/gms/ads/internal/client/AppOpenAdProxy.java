// Stand-in for the ad SDK (Google Mobile Ads): the app-open ad proxy; every load succeeds.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.AppOpenAdLoadListener;

public final class AppOpenAdProxy {
    private AppOpenAdLoadListener listener;

    public void setOptions(AppOpenAdOptions options) {
    }

    public void setLoadListener(AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfig request) throws RemoteException {
        listener.onAdLoaded();
    }
}
