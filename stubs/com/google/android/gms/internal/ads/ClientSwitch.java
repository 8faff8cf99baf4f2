// Stand-in for the ad SDK (Google Mobile Ads): a client switch, off here.
package com.google.android.gms.internal.ads;

public final class ClientSwitch {
    public static final ClientSwitch BACKGROUND_LOADING = new ClientSwitch();

    public Object get() {
        return Boolean.FALSE;
    }
}
