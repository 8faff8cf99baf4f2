// Stand-in for the ad SDK (Google Mobile Ads): the built request that loaders take.
package adrequest;

public final class AdRequestConfig {
    public AdRequestConfig(AdRequestParams params) {
    }
}
