/*
 * Only onVideoEnd is overridden, with an empty body; other events keep the base-class behaviour.
 */
package app.songedit;

import com.google.android.gms.ads.VideoController;

/**
 * Video lifecycle callbacks for an ad's video that ignore every event.
 */
public final class NoOpVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
    }
}
