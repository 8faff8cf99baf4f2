package app.songedit;

import ads.Controller;

/**
 * Overrides onEvent with no action, so these Controller events are ignored.
 */
public final class EmptyAdapterC extends Controller.Callbacks {
    @Override
    public final void onEvent() {
    }
}
