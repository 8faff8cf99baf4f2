// Stand-in for the ad SDK (Google Mobile Ads): AdListener.
package ads;

public abstract class AdEventListener {
    public void onAdFailedToLoad(AdLoadError error) {
    }
}
