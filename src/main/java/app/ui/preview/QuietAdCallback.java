package app.ui.preview;

/**
 * a() has an empty body, so calling it has no effect.
 */
public final class QuietAdCallback implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
