// Stand-in for the ad SDK (Google Mobile Ads): an adaptive banner size.
package ads;

import android.content.Context;

public final class AdSize {
    public static AdSize forWidth(Context context, int width) {
        return new AdSize();
    }
}
