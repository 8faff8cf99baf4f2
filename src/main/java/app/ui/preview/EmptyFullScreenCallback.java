package app.ui.preview;

import com.google.android.gms.ads.VideoController;

/**
 * onVideoEnd() has an empty body, so this callback reacts to nothing.
 */
public final class EmptyFullScreenCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
    }
}
