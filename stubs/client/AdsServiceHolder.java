// Stand-in for the ad SDK (Google Mobile Ads): holder of the client API.
package client;

public final class AdsServiceHolder {
    public static final AdsServiceHolder instance = new AdsServiceHolder();
    public final AdsClientApi clientApi = new AdsClientApi();
}
