/* Stand-in for ExoPlayer 2's Util.getUserAgent. */
package g5;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class StorageUtils {

    /** "package/versionName (Linux;Android release) ExoPlayerLib". */
    public static String getUserAgent(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return context.getPackageName() + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
