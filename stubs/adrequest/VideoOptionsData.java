// Stand-in for the ad SDK (Google Mobile Ads): the video options parcel.
package adrequest;

import ads.VideoOptionsConfig;

public final class VideoOptionsData {
    public VideoOptionsData(VideoOptionsConfig options) {
    }
}
