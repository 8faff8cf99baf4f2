package app.songedit;

import com.elvatra.video.Activity.VideoScreenShowDwn;

import ads.LoadFailure;
import adunit.LoadCallback;
import adunit.LoadedAd;

/**
 * Stores the loaded ad in VideoScreenShowDwn.interstitialAd, or clears that field on failure.
 */
public final class VideoAdLoadCallback extends LoadCallback {
    @Override
    public void onFailed(LoadFailure loadFailure) {
        VideoScreenShowDwn.interstitialAd = null;
    }

    @Override
    public void onLoaded(Object obj) {
        LoadedAd ad = (LoadedAd) obj;
        VideoScreenShowDwn.interstitialAd = ad;
        // The attached callback clears that field again.
        ad.setCallback(new VideoAdCloseCallback());
    }
}
