// Stand-in for the ad SDK (Google Mobile Ads): an ad request and its builder.
package ads;

import adrequest.AdRequestConfig;
import adrequest.AdRequestParams;

public final class AdRequest {
    public final AdRequestConfig requestConfig;

    public AdRequest(Builder builder) {
        requestConfig = new AdRequestConfig(new AdRequestParams());
    }

    public static class Builder {
    }
}
