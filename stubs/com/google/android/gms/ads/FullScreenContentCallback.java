// Stand-in for the ad SDK (Google Mobile Ads): FullScreenContentCallback; a failure to show passes no AdError here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
