// Stand-in for the ad SDK (Google Mobile Ads): the native ad options parcel.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.VideoOptionsData;

public final class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
                                 int adChoicesPlacement, VideoOptionsData videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
