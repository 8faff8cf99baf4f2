// Stand-in for the ad SDK (Google Mobile Ads): InterstitialAdLoadCallback.
package interstitial;

import ads.AdLoadError;

public abstract class LoadCallback {
    public void onLoaded(Object ad) {
    }

    public void onLoadFailed(AdLoadError error) {
    }
}
