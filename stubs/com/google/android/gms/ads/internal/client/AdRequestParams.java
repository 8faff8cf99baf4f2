// Stand-in for the ad SDK (Google Mobile Ads): the mutable request parameters.
package com.google.android.gms.ads.internal.client;

import java.util.HashSet;
import java.util.Set;

public final class AdRequestParams {
    public final Set<String> testDevices = new HashSet<>();
}
