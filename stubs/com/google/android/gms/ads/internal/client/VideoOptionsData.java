// Stand-in for the ad SDK (Google Mobile Ads): the video options parcel.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.VideoOptions;

public final class VideoOptionsData {
    public VideoOptionsData(VideoOptions options) {
    }
}
