package app.songedit;

import ads.AdVideoController;

/**
 * Overrides onEvent with no action, so these Controller events are ignored.
 */
public final class EmptyAdapterC extends AdVideoController.Callbacks {
    @Override
    public final void onEvent() {
    }
}
