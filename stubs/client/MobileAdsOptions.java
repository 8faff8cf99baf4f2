// Stand-in for the ad SDK (Google Mobile Ads): the app-open ad's orientation option.
package client;

public final class MobileAdsOptions {
    public MobileAdsOptions(int orientation) {
    }
}
