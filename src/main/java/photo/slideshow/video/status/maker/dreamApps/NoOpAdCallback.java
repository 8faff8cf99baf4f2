package photo.slideshow.video.status.maker.dreamApps;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Closing the ad needs no action on the splash screen.
 */
public final class NoOpAdCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
    }
}
