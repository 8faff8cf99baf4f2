package photo.slideshow.video.status.maker.dreamApps;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The splash screen needs no action when the ad SDK has finished initialising.
 */
public final class NoOpAdCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
    }
}
