package app.ui.preview;

import j5.n_2;

/**
 * a() has an empty body, so this callback reacts to nothing.
 */
public final class SilentFullScreenCallback extends n_2.a_2 {
    @Override
    public final void a() {
    }
}
