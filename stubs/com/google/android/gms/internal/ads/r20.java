// Stand-in for the ad SDK (Google Mobile Ads): a loaded native ad, carrying only test text.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MediaContent;
import nativeads.LoadedNativeAd;

public final class r20 extends LoadedNativeAd {
    /** Icon; the test ad has none. */
    public q20 c;

    /** Headline. */
    public String e() {
        return "Test ad";
    }

    /** Body. */
    public String c() {
        return "This is a test ad.";
    }

    public MediaContent f() {
        return new MediaContent();
    }

    /** Call to action. */
    public String d() {
        return null;
    }

    /** Price. */
    public String g() {
        return null;
    }

    /** Store. */
    public String i() {
        return null;
    }

    /** Star rating. */
    public Double h() {
        return null;
    }

    /** Advertiser. */
    public String b() {
        return null;
    }
}
