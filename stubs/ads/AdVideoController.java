// Stand-in for the ad SDK (Google Mobile Ads): VideoController; the test ad has no video.
package ads;

public final class AdVideoController {
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(Callbacks callbacks) {
    }

    public abstract static class Callbacks {
        public void onEvent() {
        }
    }
}
