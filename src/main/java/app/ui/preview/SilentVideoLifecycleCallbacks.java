/*
 * A stateless subclass whose only override, onVideoEnd, has an empty body.
 */
package app.ui.preview;

import com.google.android.gms.ads.VideoController;

/**
 * Ignores every video event of a native ad.
 */
public final class SilentVideoLifecycleCallbacks extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
    }
}
