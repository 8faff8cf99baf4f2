// Stand-in for the ad SDK (Google Mobile Ads): LoadAdError.
package com.google.android.gms.ads;

public final class LoadAdError {
    private int code;
    private String message;
    private String domain;

    /**
     * No field is ever set here, so the getters give 0 and nulls.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
