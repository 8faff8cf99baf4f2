package app.songedit;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.elvatra.video.Activity.VideoScreenShowDwn;

/**
 * Dismissal and a failure to show both clear the shared interstitial ad; showing does nothing.
 */
public final class VideoAdCloseCallback extends FullScreenContentCallback {
    @Override
    public void onAdDismissedFullScreenContent() {
        VideoScreenShowDwn.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        VideoScreenShowDwn.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
