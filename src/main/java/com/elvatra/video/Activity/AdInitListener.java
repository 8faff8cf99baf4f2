/*
 * Initialization callback that does nothing; ad loading never waits for it.
 */
package com.elvatra.video.Activity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {

    }
}
