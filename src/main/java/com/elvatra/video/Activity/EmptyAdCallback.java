/*
 * Completion callback for MobileAds.initialize that ignores the reported initialization status.
 */
package com.elvatra.video.Activity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyAdCallback implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
