package photo.slideshow.video.status.maker.dreamApps;

import adinit.AdCallback;

/**
 * Closing the ad needs no action on the splash screen.
 */
public final class NoOpAdCallback implements AdCallback {
    @Override
    public void onInitializationComplete() {
    }
}
