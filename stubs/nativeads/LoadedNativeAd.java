// Stand-in for the ad SDK (Google Mobile Ads): NativeAd and its loaded listener.
package nativeads;

import com.google.android.gms.internal.ads.r20;

public abstract class LoadedNativeAd {
    public void destroy() {
    }

    public interface OnLoadedListener {
        void onNativeAdLoaded(r20 ad);
    }
}
