package com.elvatra.magic.activity;

import callback.AdCallback;

/**
 * AdCallback that ignores every event; passed to ThemeData.init.
 */
public final class EmptyAdListener implements AdCallback
{

    @Override
    public final void onEvent()
    {
        // ignored
    }
}
