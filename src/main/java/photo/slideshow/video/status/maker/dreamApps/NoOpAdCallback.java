package photo.slideshow.video.status.maker.dreamApps;

import adinit.AdCallback;

/**
 * The splash screen needs no action when the ad SDK has finished initialising.
 */
public final class NoOpAdCallback implements AdCallback {
    @Override
    public void onInitializationComplete() {
    }
}
