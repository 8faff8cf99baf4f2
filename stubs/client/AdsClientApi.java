// Stand-in for the ad SDK (Google Mobile Ads): the client API handle.
package client;

public final class AdsClientApi {
}
