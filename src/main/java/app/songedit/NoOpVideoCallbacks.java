package app.songedit;

import ads.AdVideoController;

/**
 * Video lifecycle callbacks for an ad's video that ignore every event.
 */
public final class NoOpVideoCallbacks extends AdVideoController.Callbacks {
    @Override
    public final void onEvent() {
    }
}
