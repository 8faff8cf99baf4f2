/*
 * Holds no state, and its empty callback means no code here waits for the SDK's adapter statuses.
 */
package com.elvatra.video.Activity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed to MobileAds.initialize from VideoScreenShowDwn before the native ad is loaded; the
 * callback does nothing.
 */
public final class NativeAdInitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete() {
    }
}
