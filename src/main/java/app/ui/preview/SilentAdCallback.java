package app.ui.preview;

/**
 * Does nothing when the ad SDK has finished initialising.
 */
public final class SilentAdCallback implements adinit.AdCallback {
    @Override
    public final void onInitializationComplete() {
    }
}
