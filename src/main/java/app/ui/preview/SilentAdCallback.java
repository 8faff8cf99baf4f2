package app.ui.preview;

/**
 * a() has an empty body, so calling it has no effect.
 */
public final class SilentAdCallback implements adinit.AdCallback {
    @Override
    public final void onInitializationComplete() {
    }
}
