// Stand-in for the ad SDK (Google Mobile Ads): turns a request into what the proxy loads.
package client;

import android.content.Context;

import adrequest.AdRequestConfig;

public final class AdRequestFactory {
    /** The request is passed on as it is. */
    public static AdRequestConfig create(Context context, AdRequestConfig request) {
        return request;
    }
}
