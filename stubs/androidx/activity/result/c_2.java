// Stand-in for the ad SDK (Google Mobile Ads): FullScreenContentCallback.
package androidx.activity.result;

/** b() = dismissed, c() = failed to show, d() = shown. */
public abstract class c_2 {
    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
