// Stand-in for the ad SDK (Google Mobile Ads): the app-open ad proxy; every load succeeds.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.tl;

public final class AppOpenAdProxy {
    private tl listener;

    public void setOptions(MobileAdsOptions options) {
    }

    public void setLoadListener(tl listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfig request) throws RemoteException {
        listener.onAdLoaded();
    }
}
