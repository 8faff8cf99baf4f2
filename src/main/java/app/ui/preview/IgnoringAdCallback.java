package app.ui.preview;

/**
 * The single method a() has an empty body, so calling it has no effect.
 */
public final class IgnoringAdCallback implements o5.b_2 {
    @Override
    public final void a() {
    }
}
