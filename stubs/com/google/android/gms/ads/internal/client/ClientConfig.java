// Stand-in for the ad SDK (Google Mobile Ads): the client flag values.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.dq;

import java.util.HashMap;
import java.util.Map;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();
    public final Map<dq, Object> flags = new HashMap<>();
}
