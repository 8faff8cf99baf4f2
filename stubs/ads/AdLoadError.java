// Stand-in for the ad SDK (Google Mobile Ads): LoadAdError.
package ads;

public final class AdLoadError {
    /** Code, message and domain. */
    public int a;
    public String b;
    public String c;
}
