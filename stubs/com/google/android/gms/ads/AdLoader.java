// Stand-in for the ad SDK (Google Mobile Ads): AdLoader, the native ad loader; every load succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.r20;
import com.google.android.gms.internal.ads.ys;

import adrequest.AdRequestConfig;
import nativeads.LoadedNativeAd;

public final class AdLoader {
    private final LoadedNativeAd.OnLoadedListener listener;

    private AdLoader(LoadedNativeAd.OnLoadedListener listener) {
        this.listener = listener;
    }

    /** Delivers one test ad on the main thread. */
    public void loadAd(AdRequestConfig request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoaded(new r20());
            }
        });
    }

    public static final class Builder {
        public final Delegate delegate = new Delegate();
        private LoadedNativeAd.OnLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public void forNativeAd(LoadedNativeAd.OnLoadedListener listener) {
            this.listener = listener;
        }

        public void withAdListener(AdListener adListener) {
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }

    public static final class Delegate {
        public void setNativeAdOptions(ys options) throws RemoteException {
        }
    }
}
