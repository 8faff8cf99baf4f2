// Stand-in for the ad SDK (Google Mobile Ads): VideoOptions and its builder.
package ads;

public final class VideoOptionsConfig {
    public VideoOptionsConfig(Builder builder) {
    }

    public static final class Builder {
        public boolean startMuted;
    }
}
