// Stand-in for the ad SDK (Google Mobile Ads): the client flag values.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.ClientFlag;

import java.util.HashMap;
import java.util.Map;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();
    public final Map<ClientFlag, Object> flags = new HashMap<>();
}
