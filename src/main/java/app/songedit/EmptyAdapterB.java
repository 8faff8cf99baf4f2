package app.songedit;

import com.google.android.gms.ads.VideoController;

/**
 * Overrides onVideoEnd with no action, so the end of the ad's video is ignored.
 */
public final class EmptyAdapterB extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
    }
}
