// Stand-in for the ad SDK (Google Mobile Ads): the request configuration (test device ids).
package ads;

import java.util.List;

public final class ThemeListAdCallback {
    public ThemeListAdCallback(List<String> testDeviceIds) {
    }
}
