/*
 * Broadcast receiver that ignores every intent; SplashActivity registers it for ACTION_UPDATE_DATA
 * while resumed.
 */
package photo.slideshow.video.status.maker.dreamApps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class EmptyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
