// Stand-in for the ad SDK (Google Mobile Ads): OnInitializationCompleteListener; completion passes no InitializationStatus here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
