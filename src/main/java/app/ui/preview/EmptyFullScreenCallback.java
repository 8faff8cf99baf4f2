package app.ui.preview;

import ads.AdVideoController;

/**
 * a() has an empty body, so this callback reacts to nothing.
 */
public final class EmptyFullScreenCallback extends AdVideoController.Callbacks {
    @Override
    public final void onEvent() {
    }
}
