package app.ui.preview;

/**
 * a() has an empty body, so calling it has no effect.
 */
public final class QuietAdCallback implements o5.b_2 {
    @Override
    public final void a() {
    }
}
