package app.ui.preview;

/**
 * The single method a() has an empty body, so calling it has no effect.
 */
public final class IgnoringAdCallback implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
