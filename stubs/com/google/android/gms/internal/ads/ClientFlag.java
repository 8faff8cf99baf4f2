// Stand-in for the ad SDK (Google Mobile Ads): a client flag key.
package com.google.android.gms.internal.ads;

public final class ClientFlag {
}
