package app.songedit;

import com.elvatra.video.Activity.VideoScreenShowDwn;

import ads.AdLoadError;
import interstitial.LoadCallback;
import k5.InterstitialAd;

/**
 * Stores the loaded ad in VideoScreenShowDwn.interstitialAd, or clears that field on failure.
 */
public final class VideoAdLoadCallback extends LoadCallback {
    @Override
    public void onLoadFailed(AdLoadError loadFailure) {
        VideoScreenShowDwn.interstitialAd = null;
    }

    @Override
    public void onLoaded(Object loadedAd) {
        InterstitialAd ad = (InterstitialAd) loadedAd;
        VideoScreenShowDwn.interstitialAd = ad;
        // The attached callback clears that field again.
        ad.setFullScreenContentCallback(new VideoAdCloseCallback());
    }
}
