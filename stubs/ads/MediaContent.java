// Stand-in for the ad SDK (Google Mobile Ads): a native ad's media content.
package ads;

public final class MediaContent {
    public AdVideoController getVideoController() {
        return new AdVideoController();
    }
}
