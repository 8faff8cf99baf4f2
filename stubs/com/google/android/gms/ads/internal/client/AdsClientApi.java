// Stand-in for the ad SDK (Google Mobile Ads): the client API handle.
package com.google.android.gms.ads.internal.client;

public final class AdsClientApi {
}
