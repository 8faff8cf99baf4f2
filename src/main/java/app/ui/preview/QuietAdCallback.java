package app.ui.preview;

/**
 * a() has an empty body, so calling it has no effect.
 */
public final class QuietAdCallback implements adinit.AdCallback {
    @Override
    public final void onInitializationComplete() {
    }
}
