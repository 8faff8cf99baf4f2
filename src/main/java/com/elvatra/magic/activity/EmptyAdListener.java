package com.elvatra.magic.activity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * OnInitializationCompleteListener that ignores every event; passed to MobileAds.initialize.
 */
public final class EmptyAdListener implements OnInitializationCompleteListener
{

    @Override
    public final void onInitializationComplete()
    {
        // ignored
    }
}
