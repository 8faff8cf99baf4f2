package app.songedit;

import androidx.activity.result.c_2;

import com.elvatra.video.Activity.VideoScreenShowDwn;

/**
 * b and c both clear the shared interstitial ad, and d does nothing.
 */
public final class VideoAdCloseCallback extends c_2 {
    @Override
    public void b() {
        VideoScreenShowDwn.interstitialAd = null;
    }

    @Override
    public void c() {
        VideoScreenShowDwn.interstitialAd = null;
    }

    @Override
    public void d() {
    }
}
