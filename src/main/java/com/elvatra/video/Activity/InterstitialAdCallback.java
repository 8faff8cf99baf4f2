package com.elvatra.video.Activity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed to MobileAds.initialize from VideoScreenShowDwn; the callback does nothing.
 */
public final class InterstitialAdCallback implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete() {

    }
}
