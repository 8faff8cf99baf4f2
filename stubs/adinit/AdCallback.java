// Stand-in for the ad SDK (Google Mobile Ads): the initialisation-complete listener.
package adinit;

public interface AdCallback {
    void onInitializationComplete();
}
