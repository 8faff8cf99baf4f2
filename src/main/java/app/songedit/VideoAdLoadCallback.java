/*
 * Load callback for the interstitial ad. A failure clears the static
 * VideoScreenShowDwn.interstitialAd, while a successful load stores the ad there and attaches a
 * VideoAdCloseCallback that clears it again on dismissal or on a failure to show.
 */
package app.songedit;

import com.elvatra.video.Activity.VideoScreenShowDwn;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class VideoAdLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public void onAdFailedToLoad(LoadAdError loadFailure) {
        VideoScreenShowDwn.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object loadedAd) {
        InterstitialAd ad = (InterstitialAd) loadedAd;
        VideoScreenShowDwn.interstitialAd = ad;
        ad.setFullScreenContentCallback(new VideoAdCloseCallback());
    }
}
