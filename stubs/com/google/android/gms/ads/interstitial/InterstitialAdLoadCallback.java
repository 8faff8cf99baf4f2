// Stand-in for the ad SDK (Google Mobile Ads): InterstitialAdLoadCallback.
package com.google.android.gms.ads.interstitial;

import ads.AdLoadError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdLoadError error) {
    }
}
