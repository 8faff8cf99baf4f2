package app.ui.preview;

/**
 * The single method a() has an empty body, so calling it has no effect.
 */
public final class IgnoringAdCallback implements adinit.AdCallback {
    @Override
    public final void onInitializationComplete() {
    }
}
