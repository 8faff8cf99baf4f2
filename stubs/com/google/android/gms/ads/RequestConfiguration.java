// Stand-in for the ad SDK (Google Mobile Ads): RequestConfiguration (test device ids).
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    /**
     * The test device ids are dropped.
     */
    public RequestConfiguration(List<String> testDeviceIds) {
    }
}
