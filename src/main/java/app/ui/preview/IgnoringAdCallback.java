package app.ui.preview;

/**
 * Does nothing when the ad SDK has finished initialising.
 */
public final class IgnoringAdCallback implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
