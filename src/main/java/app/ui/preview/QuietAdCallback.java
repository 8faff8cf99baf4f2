package app.ui.preview;

/**
 * Does nothing when the ad SDK has finished initialising.
 */
public final class QuietAdCallback implements adinit.AdCallback {
    @Override
    public final void onInitializationComplete() {
    }
}
