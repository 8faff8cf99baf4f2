package app.ui.preview;

/**
 * a() has an empty body, so calling it has no effect.
 */
public final class SilentAdCallback implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
