package app.ui.preview;

import ads.AdVideoController;

/**
 * Ignores every video event of a native ad.
 */
public final class SilentVideoLifecycleCallbacks extends AdVideoController.Callbacks {
    @Override
    public final void onEvent() {
    }
}
