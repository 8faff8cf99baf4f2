package com.elvatra.magic.activity;

import adinit.AdCallback;

/**
 * AdCallback that ignores every event; passed to AdInitializer.initialize.
 */
public final class EmptyAdListener implements AdCallback
{

    @Override
    public final void onInitializationComplete()
    {
        // ignored
    }
}
