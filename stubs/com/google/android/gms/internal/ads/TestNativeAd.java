// Stand-in for the ad SDK (Google Mobile Ads): a loaded native ad, carrying only test text.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

public final class TestNativeAd extends NativeAd {
    /** The test ad has no icon. */
    private NativeAdImage icon;

    @Override
    public String getHeadline() {
        return "Test ad";
    }

    @Override
    public String getBody() {
        return "This is a test ad.";
    }

    @Override
    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public NativeAdImage getIcon() {
        return icon;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public String getStore() {
        return null;
    }

    @Override
    public Double getStarRating() {
        return null;
    }

    @Override
    public String getAdvertiser() {
        return null;
    }
}
