// Stand-in for the ad SDK (Google Mobile Ads): AdLoader, the native ad loader; every load succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.TestNativeAd;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

import com.google.android.gms.ads.internal.client.AdRequestConfig;

public final class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /** Delivers one test ad on the main thread. */
    public void loadAd(AdRequestConfig request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoaded(new TestNativeAd());
            }
        });
    }

    public static final class Builder {
        public final Delegate delegate = new Delegate();
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public void forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
        }

        /**
         * The listener is dropped, so onAdFailedToLoad never fires here; the SDK reports load
         * failures to it.
         */
        public void withAdListener(AdListener adListener) {
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }

    public static final class Delegate {
        public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
        }
    }
}
